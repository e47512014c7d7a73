/*
 * Thin wrapper over one private SharedPreferences file named userInfo, holding strings, booleans,
 * ints, longs and Gson-encoded lists. Most writes use commit, which blocks until the data is
 * written to disk; only the three-argument string save can choose apply instead. Reads return a
 * default value when the key is missing.
 */
package com.brirevio.bqchble.util.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * UserManager使用的SharedPreferences存储
 */
public class SPUtils {
    private SharedPreferences mSettings;

    /**
     * 构造函数
     */
    public SPUtils(Context context) {
        mSettings = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
    }

    /**
     * 保存String类型数据
     */
    public void saveStringValue(String key, String value) {
        mSettings.edit().putString(key, value).commit();
    }

    /**
     * 保存String类型数据，isCommit为true时同步写入，false时异步写入
     */
    public void saveStringValue(String key, String value, boolean isCommit) {
        SharedPreferences.Editor editor = mSettings.edit().putString(key, value);
        if (isCommit) {
            editor.commit();
        } else {
            // apply updates memory at once and writes to disk in the background, so a later read
            // in this process already sees the new value.
            editor.apply();
        }
    }

    /**
     * 获取String数据，没有时返回""
     */
    public String getStringValue(String key) {
        return mSettings.getString(key, "");
    }

    public String getStringValue(String key, String defValue) {
        return mSettings.getString(key, defValue);
    }

    /**
     * 保存Boolean类型数据
     */
    public boolean saveBooleanValue(String key, boolean value) {
        // Returns the result of commit, which is false when the write to storage failed.
        return mSettings.edit().putBoolean(key, value).commit();
    }

    /**
     * 获取Boolean数据
     */
    public boolean getBooleanValue(String key) {
        return mSettings.getBoolean(key, false);
    }

    public boolean getBooleanValue(String key, boolean defValue) {
        return mSettings.getBoolean(key, defValue);
    }

    /**
     * 保存Int类型数据
     */
    public void saveIntValue(String key, int value) {
        mSettings.edit().putInt(key, value).commit();
    }

    /**
     * 获取Int数据
     */
    public int getIntValue(String key, int defValue) {
        return mSettings.getInt(key, defValue);
    }

    /**
     * 保存Long类型数据
     */
    public void saveLongValue(String key, long value) {
        mSettings.edit().putLong(key, value).commit();
    }

    /**
     * 获取Long数据
     */
    public long getLongValue(String key) {
        // A missing key reads as 0, which cannot be told apart from a stored 0.
        return mSettings.getLong(key, 0);
    }

    /**
     * 保存List(json)，只写这一个key
     */
    public <T> void saveDataList(String tag, List<T> datalist) {
        // A null list leaves any stored value untouched rather than clearing it, while an empty
        // list is stored as [].
        if (null == datalist)
            return;
        String strJson = new Gson().toJson(datalist);
        mSettings.edit().putString(tag, strJson).commit();
    }

    /**
     * 获取List；类型参数被擦除，数字读出来是Double
     */
    public <T> List<T> getDataList(String tag) {
        List<T> datalist = new ArrayList<>();
        String strJson = mSettings.getString(tag, null);
        // A missing key gives a new empty list instead of null.
        if (null == strJson) {
            return datalist;
        }
        Type type = new TypeToken<List<T>>() {
        }.getType();
        // Because T is erased, Gson builds the elements from the JSON shape alone, so objects come
        // back as maps and not as the saved class.
        datalist = new Gson().fromJson(strJson, type);
        return datalist;
    }

    /**
     * 清空
     */
    public void clear() {
        // Removes every key in the userInfo file, including keys written by other callers.
        mSettings.edit().clear().commit();
    }
}
