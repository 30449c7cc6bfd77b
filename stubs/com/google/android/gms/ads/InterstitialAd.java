/*
 * Plain stand-in for the ad SDK's interstitial ad (an ad service, not rebuilt here): every load
 * answers no fill (see AdSlot), so there is never anything to show.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    private final AdSlot slot = new AdSlot();

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        slot.listener = listener;
    }

    public void loadAd(AdRequest request) {
        slot.load();
    }

    /** Shows the loaded ad; with nothing loaded it shows nothing. */
    public void show() {
    }
}
