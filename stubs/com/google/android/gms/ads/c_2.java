/*
 * Plain stand-in for the ad SDK's built ad request and its builder (an ad service, not rebuilt
 * here). Test devices matter only to a real ad server, so the builder does not keep them.
 */
package com.google.android.gms.ads;

public final class c_2 extends AdRequest {

    /** The test device id that stands for an emulator. */
    public static final String a = "emulator";

    private c_2() {
    }

    public static final class a_2 {

        /** Adds a test device. */
        public a_2 b(String deviceId) {
            return this;
        }

        /** Builds the request. */
        public c_2 a() {
            return new c_2();
        }
    }
}
