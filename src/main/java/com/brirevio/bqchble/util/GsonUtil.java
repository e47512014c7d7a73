/*
 * Lazily creates one Gson behind a synchronized accessor, so every caller of
 * getInstance().returnGson() shares the same Gson object.
 */
package com.brirevio.bqchble.util;

import com.google.gson.Gson;

/**
 * 全局唯一的Gson
 */
public class GsonUtil {
    private static GsonUtil mInstance;
    private Gson gson;

    private GsonUtil() {
        gson = new Gson();
    }

    public static synchronized GsonUtil getInstance() {
        if (mInstance == null) {
            mInstance = new GsonUtil();
        }
        return mInstance;
    }

    public Gson returnGson() {
        return gson;
    }
}
