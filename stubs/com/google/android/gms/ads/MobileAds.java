/*
 * Plain stand-in for the ad SDK's start-up (an ad service, not rebuilt here): nothing to start.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {

    private MobileAds() {
    }

    /** Starts the ad SDK for the app id. */
    public static void initialize(Context context, String appId) {
    }
}
