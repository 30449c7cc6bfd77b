/*
 * Plain stand-in for the ad SDK's native content ad (an ad service, not rebuilt here).
 */
package com.google.android.gms.ads.formats;

import java.util.List;

public abstract class NativeContentAd extends NativeAd {

    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd contentAd);
    }

    public abstract CharSequence getHeadline();

    public abstract List<Image> getImages();

    public abstract CharSequence getBody();

    /** Null when the ad has no logo. */
    public abstract Image getLogo();

    public abstract CharSequence getCallToAction();

    public abstract CharSequence getAdvertiser();
}
