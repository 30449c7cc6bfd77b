/*
 * Plain stand-in for the crash-reporting SDK's entry point (a reporting service, not rebuilt
 * here): it keeps the kits that it is started with and sends nothing anywhere.
 */
package a.a.a.a;

import android.content.Context;

public final class c_2 {

    private static Object[] kits = new Object[0];

    private c_2() {
    }

    /** Starts crash reporting for the app with the given kits. */
    public static void a(Context context, Object... kits) {
        c_2.kits = kits;
    }
}
