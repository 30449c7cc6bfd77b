/*
 * Plain stand-in for the ad SDK's native express ad view (an ad service, not rebuilt here): it
 * shows nothing, and every load answers no fill (see AdSlot).
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeExpressAdView extends FrameLayout {

    private final AdSlot slot = new AdSlot();

    public NativeExpressAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        slot.listener = listener;
    }

    public void loadAd(AdRequest request) {
        slot.load();
    }
}
