/*
 * Plain stand-in for the ad SDK's ad request (an ad service, not rebuilt here).
 */
package com.google.android.gms.ads;

public class AdRequest {
}
