/*
 * Plain stand-in for the ad SDK's native ad (an ad service, not rebuilt here). No ad server is
 * here, so no native ad is ever made.
 */
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {

    /** An image of a native ad. */
    public abstract static class Image {

        public abstract Drawable getDrawable();
    }
}
