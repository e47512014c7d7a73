/*
 * Persists Serializable objects as one file per key under an ACache folder in the app's cache
 * directory, through a single process-wide instance. get creates that instance on its first call,
 * using that context's cache directory, and returns the same instance afterwards. put writes the
 * value with Java serialization and replaces any earlier file for the same key.
 */
package com.brirevio.bqchble.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 文件缓存：每个key一个文件，放在cache目录下的ACache里
 */
public class ACacheUtil {
    private static ACacheUtil mInstance;
    private File cacheDir;

    private ACacheUtil(File cacheDir) {
        this.cacheDir = cacheDir;
        // Creates the folder up front so put can open files in it directly.
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    /**
     * Synchronized so concurrent first calls create only one instance; contexts passed after the
     * first call are not used.
     */
    public static synchronized ACacheUtil get(Context context) {
        if (mInstance == null) {
            mInstance = new ACacheUtil(new File(context.getCacheDir(), "ACache"));
        }
        return mInstance;
    }

    /**
     * 保存Serializable对象，失败只打印
     */
    public void put(String key, Serializable value) {
        // The file name is the key's hashCode in decimal, so key "a" gives file 97; the key must
        // not be null because hashCode is called on it.
        File file = new File(cacheDir, String.valueOf(key.hashCode()));
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(new FileOutputStream(file));
            oos.writeObject(value);
        } catch (IOException e) {
            // On a write failure the partial file is deleted, so no half-written object remains
            // under this key.
            e.printStackTrace();
            file.delete();
        } finally {
            // oos stays null if opening the stream failed, and a failure while closing is ignored.
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
