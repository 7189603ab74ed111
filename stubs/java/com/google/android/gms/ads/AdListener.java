/*
 * Stand-in for the AdMob SDK's AdListener (not served here): the callbacks an ad reports to.
 */
package com.google.android.gms.ads;

public class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
