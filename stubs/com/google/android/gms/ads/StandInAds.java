/*
 * Stand-in for Google Mobile Ads' placeholder ad serving (shared by the stand-ins) (play-services-ads has no usable version in the registry):
 * only the members the app calls. Nothing is served or paid for.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Loads complete on the main thread after the SDK was initialised, as a real load does; before
 * that a load fails with the SDK's "not initialised" style error. No network is used.
 */
public final class StandInAds {
    private StandInAds() {
    }

    public static void deliver(Runnable onLoaded, java.util.function.Consumer<LoadAdError> onFailed) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (MobileAds.isInitialized()) {
                onLoaded.run();
            } else {
                onFailed.accept(new LoadAdError(0, "Mobile Ads not initialized"));
            }
        });
    }
}
