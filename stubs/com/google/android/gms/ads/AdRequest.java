/*
 * Plain stand-in for the ad SDK's ad request and its builder (an ad service, not rebuilt here).
 * Test devices matter only to a real ad server, so the builder does not keep them.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    /** The test device id that stands for an emulator. */
    public static final String DEVICE_ID_EMULATOR = "emulator";

    private AdRequest() {
    }

    public static final class Builder {

        /** Adds a test device. */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        /** Builds the request. */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
