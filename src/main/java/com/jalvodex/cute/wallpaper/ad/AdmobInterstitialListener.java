package com.jalvodex.cute.wallpaper.ad;

/**
 * Told when an interstitial is gone: closed by the user, or none was there to show.
 */
public interface AdmobInterstitialListener {
    void onAdClosed();
}
