/*
 * Plain stand-in for the ad SDK's ad listener (an ad service, not rebuilt here). No ad server is
 * here: every load answers onAdFailedToLoad with no fill, and onAdLoaded is reached only by a
 * test's own call.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    /** An ad was loaded. */
    public void onAdLoaded() {
    }

    /** The ad failed to load. */
    public void onAdFailedToLoad(int errorCode) {
    }
}
