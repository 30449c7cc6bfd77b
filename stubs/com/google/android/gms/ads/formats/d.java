/*
 * Plain stand-in for the ad SDK's native app install ad (an ad service, not rebuilt here).
 */
package com.google.android.gms.ads.formats;

import java.util.List;

public abstract class d extends com.google.android.gms.ads.formats.a_2 {

    /** Called when an app install ad has loaded. */
    public interface a_2 {
        void a(d appInstallAd);
    }

    /** Headline. */
    public abstract CharSequence b();

    /** Images. */
    public abstract List<a_3> c();

    /** Body. */
    public abstract CharSequence d();

    /** Icon. */
    public abstract a_3 e();

    /** Call to action. */
    public abstract CharSequence f();

    /** Star rating, or null. */
    public abstract Double g();

    /** Store, or null. */
    public abstract CharSequence h();

    /** Price, or null. */
    public abstract CharSequence i();
}
