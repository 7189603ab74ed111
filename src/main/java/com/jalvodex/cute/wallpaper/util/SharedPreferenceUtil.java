/*
 * Wraps the application's default SharedPreferences. getInstance builds a new wrapper on each
 * call.
 */
package com.jalvodex.cute.wallpaper.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads the app's default preferences.
 */
public class SharedPreferenceUtil {
    private final SharedPreferences mPreferences;

    private SharedPreferenceUtil(Context context) {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static SharedPreferenceUtil getInstance(Context context) {
        return new SharedPreferenceUtil(context);
    }

    public String getString(String key, String defValue) {
        // Returns defValue when the key is missing; a value stored under the key with another type
        // throws ClassCastException.
        return mPreferences.getString(key, defValue);
    }
}
