/*
 * Reads and writes typed values in one private SharedPreferences file. put and get choose the
 * typed accessor from the runtime type of the value or the default. getUserInfo and getCurrentUser
 * decode the logged-in user's JSON stored under SP_USER_DATA.
 */
package com.ly.mzk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.ly.mzk.bean.UserInfoBean;

/**
 * SharedPreferences 的封装，全部数据存在同一个文件里。
 */
public class SPUtils {

    private static final String FILE_NAME = "mzk_data";
    /**
     * 登录用户的 JSON（登录时的 return_data）存在这个键下，同 UserLoginFragment.SP_USER_DATA。
     */
    private static final String SP_USER_DATA = "sp_user_data";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 按值的类型保存；其它类型存为字符串。
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Any other type, such as a Double 1.5, is stored as the text "1.5". A null value
            // passed to putString removes the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // get right afterwards already sees the new value.
        editor.apply();
    }

    /**
     * 按默认值的类型读取。
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = sp(context);
        if (defaultObject instanceof Integer) {
            // The default's type must match how the key was stored: after put(ctx, "n", 3),
            // get(ctx, "n", 0) gives 3, but get(ctx, "n", "") throws ClassCastException.
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // A null default also lands here, so the key is read as a string and gives null when it is
        // absent.
        return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
    }

    public static boolean contains(Context context, String key) {
        return sp(context).contains(key);
    }

    /**
     * 当前登录用户的 account_id，未登录时为 null。
     */
    public static String getCurrentUser(Context context) {
        UserInfoBean userInfo = getUserInfo(context);
        return userInfo == null ? null : userInfo.getAccount_id();
    }

    /**
     * 当前登录用户的信息，未登录时为 null。
     */
    public static UserInfoBean getUserInfo(Context context) {
        String json = sp(context).getString(SP_USER_DATA, null);
        if (json == null || json.length() == 0) {
            return null;
        }
        // The stored JSON is parsed again on every call.
        return JSON.parseObject(json, UserInfoBean.class);
    }
}
