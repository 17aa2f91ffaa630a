/*
 * Stand-in for Google Mobile Ads' InitializationStatus (play-services-ads has no usable version in the registry):
 * only the members the app calls. Nothing is served or paid for.
 */
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
