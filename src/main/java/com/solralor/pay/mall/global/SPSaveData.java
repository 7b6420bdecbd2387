/*
 * Stores and reads int values by key in one private preferences file shared by all callers.
 */
package com.solralor.pay.mall.global;

import android.content.Context;

/**
 * Small values kept across screens in the preferences file "sp_save_data".
 */
public class SPSaveData {
    private static final String PREFS = "sp_save_data";

    public static void putValue(Context context, String key, int value) {
        // apply() writes to disk asynchronously, but a read made right after already sees the new
        // value.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    public static int getInteger(Context context, String key, int defaultValue) {
        // Returns defaultValue when the key has never been stored.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(key, defaultValue);
    }
}
