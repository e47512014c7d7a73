/*
 * Wraps the private "appGatherInfo" SharedPreferences file with typed save and read helpers.
 * Primitive and string values go straight into preferences, lists are turned into Gson JSON
 * strings, and arbitrary objects are Java-serialised and Base64 encoded. Each save opens an editor
 * and commits it at once, so the value is on disk when the method returns.
 */
package com.brirevio.bqchble.util.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AppGatherInfoSp {
    private Context mContext;
    private SharedPreferences mSettings = null;

    /**
     * 构造函数
     */
    public AppGatherInfoSp(Context context) {
        mContext = context;
        // MODE_PRIVATE keeps the file readable only by this app. Opening the same name anywhere
        // else in the app yields the same stored data.
        mSettings = mContext.getSharedPreferences("appGatherInfo", Context.MODE_PRIVATE);
    }

    /**
     * 保存Boolean类型数据
     */
    public void saveBooleanValue(String key, boolean value) {
        SharedPreferences.Editor editor = mSettings.edit();
        editor.putBoolean(key, value);
        // commit writes synchronously on the calling thread, unlike apply, so callers on the main
        // thread wait for the disk write.
        editor.commit();
    }

    /**
     * 获取Boolean数据
     */
    public boolean getBooleanValue(String key) {
        return mSettings.getBoolean(key, false);
    }

    public boolean getBooleanValue(String key, boolean defaultValue) {
        return mSettings.getBoolean(key, defaultValue);
    }

    /**
     * 保存Int类型数据
     */
    public void saveIntValue(String key, int value) {
        SharedPreferences.Editor editor = mSettings.edit();
        editor.putInt(key, value);
        editor.commit();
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
        SharedPreferences.Editor editor = mSettings.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    /**
     * 获取Long数据
     */
    public long getLongValue(String key) {
        return mSettings.getLong(key, 0);
    }

    /**
     * 保存String类型数据
     */
    public void saveStringValue(String key, String value) {
        SharedPreferences.Editor editor = mSettings.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * 获取String数据
     */
    public String getStringValue(String key) {
        // Through this overload, a missing key reads as "" and never as null.
        return mSettings.getString(key, "");
    }


    /**
     * 保存List
     */
    public <T> void saveDataList(String tag, List<T> datalist) {
        SharedPreferences.Editor editor = mSettings.edit();
        // Null or empty input returns before anything is written, so the earlier stored list
        // stays. saveListValue, by contrast, stores "[]" for an empty list.
        if (null == datalist || datalist.size() <= 0)
            return;
        Gson gson = new Gson();
        //转换成json数据，再保存
        String strJson = gson.toJson(datalist);
        // Queued in the same editor before the put, so within one commit the new string simply
        // replaces the old one.
        editor.remove(tag);
        //要清空key
        editor.putString(tag, strJson);
        editor.commit();
    }

    /**
     * 获取List
     */
    public <T> List<T> getDataList(String tag, Class<T> clazz) {
        List<T> datalist = new ArrayList<>();
        // Null is the default so that an absent key can be told apart and answered with an empty
        // list.
        String strJson = mSettings.getString(tag, null);
        if (null == strJson) {
            return datalist;
        }
        Gson gson = new Gson();
        //设置一个类型，保证下面到数据类型一致，否则会出错
        Type type = TypeToken.getParameterized(List.class, clazz).getType();
        datalist = gson.fromJson(strJson, type);
        return datalist;
    }

    /**
     * 获取String数据
     */
    public String getStringValue(String key, String defValue) {
        return mSettings.getString(key, defValue);
    }

    /**
     * 保存List
     */
    public <T> void saveListValue(String key, List<T> objectList) {
        SharedPreferences.Editor editor = mSettings.edit();
        Gson gson = new Gson();
        //转换成json数据，再保存
        String strJson = gson.toJson(objectList);
        // There is no emptiness check here: an empty list is stored as "[]" and a null list as
        // "null".
        editor.putString(key, strJson);
        editor.commit();
    }

    /**
     * 获取List
     */
    public <T> List<T> getListValue(String key, Class<T> clazz) {
        List<T> objectList = new ArrayList<>();

        String strJson = mSettings.getString(key, null);
        if (null == strJson) {
            return objectList;
        }
        Gson gson = new Gson();
        //设置一个类型，保证下面到数据类型一致，否则会出错
        Type type = TypeToken.getParameterized(List.class, clazz).getType();
        objectList = gson.fromJson(strJson, type);
        return objectList;
    }

    /**
     * 保存对象类型数据
     */
    public void saveObjectValue(String key, Object obj) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(obj);
            // Base64 turns the serialised bytes into a string that preferences can hold. If the
            // object is not Serializable, writeObject throws; the exception is caught and the key
            // is left unchanged.
            String objStr = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));

            SharedPreferences.Editor editor = mSettings.edit();
            editor.putString(key, objStr);
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取对象类型数据
     */
    public Object getObjectValue(String key) {
        Object obj = null;
        String imgStr = mSettings.getString(key, "");
        // For a missing key, the empty string decodes to no bytes. ObjectInputStream then fails to
        // read a stream header, the exception is caught and null is returned.
        byte[] base64Bytes = Base64.decode(imgStr, Base64.DEFAULT);

        ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
        try {
            ObjectInputStream ois = new ObjectInputStream(bais);
            obj = ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    public void clear() {
        // Removes every key in the file in one commit, whichever helper wrote it.
        mSettings.edit().clear().commit();
    }
}
