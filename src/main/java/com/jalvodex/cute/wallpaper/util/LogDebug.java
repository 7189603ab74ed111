/*
 * Passes every level on to android.util.Log under the caller's tag.
 */
package com.jalvodex.cute.wallpaper.util;

import android.util.Log;

/**
 * The app's log, under the caller's tag.
 */
public class LogDebug {
    public static void i(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" instead of handing null to Log.
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
