package com.brirevio.bqchble.ble;

/**
 * 搜索到的设备。MainFragment 只声明了 ArrayList&lt;LeDevice&gt;，没有用到任何成员。
 */
public class LeDevice {
}
