/*
 * Plain stand-in for the ad SDK's native app install ad (an ad service, not rebuilt here).
 */
package com.google.android.gms.ads.formats;

import java.util.List;

public abstract class NativeAppInstallAd extends NativeAd {

    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd);
    }

    public abstract CharSequence getHeadline();

    public abstract List<Image> getImages();

    public abstract CharSequence getBody();

    public abstract Image getIcon();

    public abstract CharSequence getCallToAction();

    /** Null when the ad has no rating. */
    public abstract Double getStarRating();

    /** Null when the ad names no store. */
    public abstract CharSequence getStore();

    /** Null when the ad has no price. */
    public abstract CharSequence getPrice();
}
