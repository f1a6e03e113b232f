/*
 * Reads and writes on/off switches in one private SharedPreferences file; both public methods
 * reach it through getPreferences, so every key shares that file and a missing key yields
 * defValue.
 */
package com.welvito.easycharging.utils.sp_safe;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 开关类设置 (boolean values) in the SharedPreferences file "sp_safe"
 */
public class PreferencesSaveUtils {

    private static final String FILE_NAME = "sp_safe";

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getPreferences(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // getBoolean right after sees the new value.
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}
