/*
 * Part of the plain ad SDK stand-in (an ad service, not rebuilt here). No ad server is here, so
 * every load answers with no fill, after the call returns, on the main thread, to the listener
 * that is set at that time.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

final class AdSlot {

    static final int ERROR_CODE_NO_FILL = 3;

    AdListener listener;

    void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override public void run() {
                if (listener != null) {
                    listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            }
        });
    }
}
