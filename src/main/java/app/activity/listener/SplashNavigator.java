/*
 * Serves SplashActivity as two listeners. As a response listener, any successful reply starts the
 * five config and install requests in turn, and a failed reply does nothing. As an ad listener, it
 * records that the splash ad has loaded. When the ad closes or fails to show, it clears the showing
 * flag, opens MainShortActivity and finishes the splash screen.
 */
package app.activity.listener;

import android.content.Intent;
import android.util.Log;

import com.galrafen.video.doownloader.activity.MainShortActivity;
import com.galrafen.video.doownloader.activity.SplashActivity;

import java.util.ArrayList;

import callback.AdShowListener;
import callback.StringResponseListener;
import config.AdFlags;

public final class SplashNavigator implements StringResponseListener, AdShowListener {

    public final SplashActivity activity;

    public SplashNavigator(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void onFailed(String error) {
    }

    @Override
    public void onResponse(String response) {
        AdAnalytics.prepareRequests();
        SplashActivity splashActivity = this.activity;
        splashActivity.requestPlansConfig();
        splashActivity.requestAdvConfig();
        splashActivity.requestLanguageConfig();
        splashActivity.sendInstallInfo();
        splashActivity.requestVideoConfig();
    }

    @Override
    public void onAdClosed() {
        ArrayList arrayList = AdFlags.items;
        // Cleared before MainShortActivity is started.
        AdFlags.showingSplashAd = false;
        SplashActivity splashActivity = this.activity;
        splashActivity.startActivity(new Intent(splashActivity, MainShortActivity.class));
        splashActivity.finish();
    }

    @Override
    public void onAdFailed() {
        Log.d("SplashActivity", "onShowAdFailed: ");
        // Goes on as onAdClosed does: resets showingSplashAd, starts MainShortActivity and
        // finishes the splash screen.
        onAdClosed();
    }

    @Override
    public void onAdLoaded() {
        ArrayList arrayList = AdFlags.items;
        // Only sets the flag; nothing here shows the ad.
        AdFlags.splashAdLoaded = true;
    }
}
