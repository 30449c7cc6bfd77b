/*
 * Part of the small working replacement for the crop view library (not served).
 */
package com.isseiaoki.simplecropview.callback;

public interface Callback {

    void onError();
}
