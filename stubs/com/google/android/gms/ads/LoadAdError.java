/*
 * Stand-in for Google Mobile Ads' LoadAdError (play-services-ads has no usable version in the registry):
 * only the members the app calls. Nothing is served or paid for.
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
