/*
 * Stand-in for the StartApp SDK's interstitial ad (not served here). No ad server can be reached,
 * so there is never an ad to show: a popup request shows nothing.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {
    public static void showAd(Context context) {
    }
}
