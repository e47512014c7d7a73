package com.lzy.okgo.cache;

/*
 * Stand-in for OkGo 2.x com.lzy.okgo.cache.CacheMode, written from its callers
 * (BqchBleApplication.initOkGo, BaseProtocol). The stand-in caches nothing: every mode goes to the network.
 */
public enum CacheMode {
    /** 按照HTTP协议的默认缓存规则 */
    DEFAULT,
    /** 不使用缓存 */
    NO_CACHE
}
