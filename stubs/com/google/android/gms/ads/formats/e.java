/*
 * Plain stand-in for the ad SDK's native content ad (an ad service, not rebuilt here).
 */
package com.google.android.gms.ads.formats;

import java.util.List;

public abstract class e extends com.google.android.gms.ads.formats.a_2 {

    /** Called when a content ad has loaded. */
    public interface a_2 {
        void a(e contentAd);
    }

    /** Headline. */
    public abstract CharSequence b();

    /** Images. */
    public abstract List<a_3> c();

    /** Body. */
    public abstract CharSequence d();

    /** Logo, or null. */
    public abstract a_3 e();

    /** Call to action. */
    public abstract CharSequence f();

    /** Advertiser. */
    public abstract CharSequence g();
}
