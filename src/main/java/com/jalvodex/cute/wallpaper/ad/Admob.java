package com.jalvodex.cute.wallpaper.ad;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Loads AdMob banners and shows one interstitial at a time, loading the next in the background.
 */
public class Admob {
    private static Admob instance;
    private final InterstitialAd mInterstitialAd;

    private Admob(Context context) {
        mInterstitialAd = new InterstitialAd(context.getApplicationContext());
    }

    public static synchronized Admob getInstance(Context context) {
        if (instance == null) {
            instance = new Admob(context);
        }
        return instance;
    }

    public void showBanner(AdView adView, AdListener listener) {
        adView.setAdListener(listener);
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows the loaded interstitial and reports its closing; without one, reports at once and
     * loads one for the next call.
     */
    public void showInterstitial(final AdmobInterstitialListener listener) {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    listener.onAdClosed();
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                }
            });
            mInterstitialAd.show();
        } else {
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
            listener.onAdClosed();
        }
    }
}
