/*
 * Plain stand-in for the ad SDK's native ad loader and its builder (an ad service, not rebuilt
 * here): every load answers no fill (see AdSlot), so the format listeners are never called.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

public final class AdLoader {

    private final AdSlot slot = new AdSlot();

    private AdLoader(AdListener listener) {
        slot.listener = listener;
    }

    public void loadAd(AdRequest request) {
        slot.load();
    }

    public static final class Builder {

        private AdListener listener;

        public Builder(Context context, String adUnitId) {
        }

        /** Asks for app install ads. */
        public Builder forAppInstallAd(
                NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
            // Ignores the listener, whereas the real builder calls it with loaded app install ads.
            return this;
        }

        /** Asks for content ads. */
        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(listener);
        }
    }
}
