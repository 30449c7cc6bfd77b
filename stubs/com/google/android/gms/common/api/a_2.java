/*
 * Plain stand-in for the API option types of the sign-in client (a sign-in service, not rebuilt
 * here): the options interface that com.google.android.gms.b.nz implements.
 */
package com.google.android.gms.common.api;

public final class a_2 {

    private a_2() {
    }

    public interface a_3 {

        /** Options that an API may be given or not. */
        interface d {
        }
    }
}
