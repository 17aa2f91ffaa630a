/*
 * Stand-in for Google Mobile Ads' InterstitialAd (play-services-ads has no usable version in the registry):
 * only the members the app calls. Nothing is served or paid for.
 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.StandInAds;

/** A placeholder full-screen ad: show() reports shown, impression and dismissal in turn. */
public class InterstitialAd {
    private FullScreenContentCallback callback;

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        StandInAds.deliver(() -> loadCallback.onAdLoaded(new InterstitialAd()), loadCallback::onAdFailedToLoad);
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return callback;
    }

    public void show(Activity activity) {
        FullScreenContentCallback cb = callback;
        if (cb == null) return;
        cb.onAdShowedFullScreenContent();
        cb.onAdImpression();
        activity.getWindow().getDecorView().post(cb::onAdDismissedFullScreenContent);
    }
}
