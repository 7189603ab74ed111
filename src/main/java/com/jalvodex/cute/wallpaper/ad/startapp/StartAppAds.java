package com.jalvodex.cute.wallpaper.ad.startapp;

import android.content.Context;

import com.jalvodex.cute.wallpaper.util.SharedPreferenceUtil;
import com.startapp.android.publish.adsCommon.StartAppAd;

/**
 * StartApp's popup ads: where a screen asks for a popup, with "ad_platform" set to "startapp",
 * the StartApp SDK shows its interstitial.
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
            StartAppAd.showAd(mContext);
        }
    }
}
