/*
 * Part of the small working replacement for the crop view library (not served).
 */
package com.isseiaoki.simplecropview.callback;

import android.graphics.Bitmap;

public interface CropCallback extends Callback {

    void onSuccess(Bitmap cropped);
}
