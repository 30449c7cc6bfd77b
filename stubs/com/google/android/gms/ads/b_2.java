/*
 * Plain stand-in for the ad SDK's native ad loader and its builder (an ad service, not rebuilt
 * here): every load answers no fill (see AdSlot), so the format listeners are never called.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.d;
import com.google.android.gms.ads.formats.e;

public final class b_2 {

    private final AdSlot slot = new AdSlot();

    private b_2(AdListener listener) {
        slot.listener = listener;
    }

    /** Loads an ad. */
    public void a(AdRequest request) {
        slot.load();
    }

    public static final class a_2 {

        private AdListener listener;

        public a_2(Context context, String adUnitId) {
        }

        /** Asks for app install ads. */
        public a_2 a(d.a_2 listener) {
            return this;
        }

        /** Asks for content ads. */
        public a_2 a(e.a_2 listener) {
            return this;
        }

        public a_2 a(AdListener listener) {
            this.listener = listener;
            return this;
        }

        /** Builds the loader. */
        public b_2 a() {
            return new b_2(listener);
        }
    }
}
