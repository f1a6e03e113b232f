/*
 * Stores a Serializable object in one private SharedPreferences file as Base64 text of its Java
 * serialization bytes, and reads it back. save turns the object into text with Object2String and
 * commits it. get reads the text and rebuilds the object with String2Object, so callers must cast
 * the result to the type they saved.
 */
package com.welvito.easycharging.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 本地存储对象,序列化与反序列化
 */
public class SharedPreferencesUtils {

    /**
     * 将对象序列化为字符
     */
    private static String Object2String(Object obj) {
        // Stays null if writing fails, for example when obj or anything it references is not
        // Serializable; NotSerializableException is an IOException.
        String objectStr = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        ObjectOutputStream out = null;
        byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            out = new ObjectOutputStream(byteArrayOutputStream);
            out.writeObject(obj);
            byte[] bt = byteArrayOutputStream.toByteArray();
            // Base64.DEFAULT inserts line breaks in long output. Decoding with DEFAULT accepts
            // them.
            objectStr = new String(Base64.encode(bt, Base64.DEFAULT));
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return objectStr;
    }

    /**
     * 将序列化为字符转换为对象
     */
    private static Object String2Object(String objectStr) {
        // A failed stream read, including a class that is missing or has changed since saving,
        // gives null. Base64.decode runs outside the try, so malformed text throws instead.
        Object obj = null;
        ByteArrayInputStream byteArrayInputStream = null;
        ObjectInputStream objectInputStream = null;

        byte[] b = Base64.decode(objectStr.getBytes(), Base64.DEFAULT);
        byteArrayInputStream = new ByteArrayInputStream(b);
        try {
            objectInputStream = new ObjectInputStream(byteArrayInputStream);
            obj = objectInputStream.readObject();
            objectInputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * 保存对象到本地
     */
    public static void save(Context context, String key, Object obj) {
        SharedPreferences.Editor editor = context.getSharedPreferences("file_key", Context.MODE_PRIVATE).edit();
        // If serialization failed, null is stored, which SharedPreferences treats as removing the
        // key; get then returns null.
        editor.putString(key, Object2String(obj));
        // commit writes to disk synchronously on the calling thread.
        editor.commit();
    }

    public static Object get(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences("file_key", Context.MODE_PRIVATE);
        String objectStr = sp.getString(key, null);
        if (objectStr != null) {
            return String2Object(objectStr);
        } else {
            return null;
        }
    }
}
