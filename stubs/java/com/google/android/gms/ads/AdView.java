/*
 * Stand-in for the AdMob SDK's banner view (not served here). No ad server can be reached, so
 * every load reports "no fill" to the listener and the banner stays empty.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener mListener = new AdListener();

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        mListener = listener;
    }

    public void loadAd(AdRequest request) {
        mListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
    }
}
