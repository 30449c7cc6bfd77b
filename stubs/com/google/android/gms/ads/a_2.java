/*
 * Plain stand-in for the ad SDK's ad listener (an ad service, not rebuilt here). No ad server is
 * here: every load answers a(int) with no fill, and a() is reached only by a test's own call.
 */
package com.google.android.gms.ads;

public abstract class a_2 {

    /** An ad was loaded. */
    public void a() {
    }

    /** The ad failed to load. */
    public void a(int errorCode) {
    }
}
