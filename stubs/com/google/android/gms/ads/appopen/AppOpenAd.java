/*
 * Stand-in for Google Mobile Ads' AppOpenAd (play-services-ads has no usable version in the registry):
 * a plain placeholder ad with only the members the app calls. Nothing is served or paid for.
 */
package com.google.android.gms.ads.appopen;

public abstract class AppOpenAd {
}
