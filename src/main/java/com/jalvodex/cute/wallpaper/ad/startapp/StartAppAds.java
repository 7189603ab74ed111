package com.jalvodex.cute.wallpaper.ad.startapp;

import android.content.Context;

import com.jalvodex.cute.wallpaper.util.LogDebug;
import com.jalvodex.cute.wallpaper.util.SharedPreferenceUtil;

/**
 * Stand-in for StartApp's popup ads (the StartApp SDK is not served here): where the app would
 * show a popup, with "ad_platform" set to "startapp", it only logs the request.
 */
public class StartAppAds {
    private final Context mContext;

    private StartAppAds(Context context) {
        mContext = context.getApplicationContext();
    }

    public static StartAppAds getInstance(Context context) {
        return new StartAppAds(context);
    }

    public void showPopup() {
        if (SharedPreferenceUtil.getInstance(mContext).getString("ad_platform", "").equals("startapp")) {
            LogDebug.i("StartAppAds", "popup requested");
        }
    }
}
