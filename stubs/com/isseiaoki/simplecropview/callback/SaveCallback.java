/*
 * Part of the small working replacement for the crop view library (not served).
 */
package com.isseiaoki.simplecropview.callback;

import android.net.Uri;

public interface SaveCallback extends Callback {

    void onSuccess(Uri outputUri);
}
