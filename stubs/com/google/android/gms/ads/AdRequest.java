/*
 * Stand-in for Google Mobile Ads' AdRequest (play-services-ads has no usable version in the registry):
 * only the members the app calls. Nothing is served or paid for.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
