/*
 * Reads the resources' DisplayMetrics, whose pixel sizes follow the orientation of the context's
 * current configuration.
 */
package com.jalvodex.cute.wallpaper.util;

import android.content.Context;

/**
 * The display's size in pixels.
 */
public class DisplayResolution {
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
