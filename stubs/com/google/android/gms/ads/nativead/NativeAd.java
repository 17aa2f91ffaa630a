/*
 * Stand-in for Google Mobile Ads' NativeAd (play-services-ads has no usable version in the registry):
 * only the members the app calls. Nothing is served or paid for.
 */
package com.google.android.gms.ads.nativead;

import android.os.Bundle;
import com.google.android.gms.ads.AdListener;

public class NativeAd {
    private final String adUnitId;
    private final AdListener adListener;

    public NativeAd(String adUnitId, AdListener adListener) {
        this.adUnitId = adUnitId;
        this.adListener = adListener;
    }

    public String getHeadline() {
        return "Ad";
    }

    public String getBody() {
        return adUnitId;
    }

    /** Reports an impression, as the SDK does once the ad view is on screen. */
    public void recordImpression() {
        if (adListener != null) adListener.onAdImpression();
    }

    /** Reports a click on the ad's view, as the SDK does for a custom-rendered ad. */
    public void performClick(Bundle clickData) {
        if (adListener != null) adListener.onAdClicked();
    }

    public void destroy() {
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
