/*
 * Plain stand-in for the ad SDK's listener of banner and interstitial ads (an ad service, not
 * rebuilt here): a failed load reaches onAdFailedToLoad.
 */
package com.google.android.gms.ads;

public abstract class AdListener extends a_2 {

    /** The ad failed to load. */
    public void onAdFailedToLoad(int errorCode) {
    }

    @Override public void a(int errorCode) {
        onAdFailedToLoad(errorCode);
    }
}
