/*
 * Drives the launcher's start-up by firing the server config requests, recording in boolean fields
 * which results and ad loads have arrived, and deciding when to leave the splash screen. The
 * request methods only start HTTP calls; the static methods take the activity as an argument and
 * record each result in its fields, and the album step goes on to the per-album episode requests.
 * checkAndStartFstDownloaderAd starts the ad step only once both configs are applied and Mobile
 * Ads is initialized. Both the all-done path (checkAllAdsDone) and the timeout run finishAdStep
 * and then continueLaunch, whose launched field lets only the first of them navigate.
 */
package com.galrafen.video.doownloader.activity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.LifecycleOwnerKt;

import com.galrafen.video.doownloader.model.ServerSkitModelConfig;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ads.AdLoadManager;
import ads.ConsentHolder;
import ads.LoadedAdHolder;
import app.activity.listener.GlobalAppConfigCallback;
import app.activity.listener.InstallInfoCallback;
import app.activity.listener.SkitsAlbumConfigCallback;
import app.activity.listener.SkitsConfigResponseListener;
import app.activity.listener.SplashAdConfigResponseListener;
import app.activity.listener.SplashCompanion;
import app.activity.listener.SplashInitCoroutine;
import app.activity.listener.SplashNavigator;
import app.activity.listener.SplashVideoResponseListener;
import app.core.ActivityHandler;
import app.host.ScanLoader;
import config.AdFlags;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import network.HttpUtils;
import ui.binding.SplashActivityBinding;

/**
 * The launcher. Asks the content server for its configs (global app config, ad config, preset
 * videos, skit albums and each album's episodes), registers the install once, gathers consent and
 * starts Mobile Ads; once the configs and the SDK are ready it loads the splash ads, shows the
 * splash app-open ad when one loaded, and goes on to the home screen (SplashNavigator).
 */
public class SplashActivity extends BaseActivity {
    public static final SplashCompanion Companion = new SplashCompanion();

    /** The splash app-open ad's config id (AdFrequencyUtils.appOpenAdIds). */
    public static final long SPLASH_OPEN_AD_ID = 1899054903488024576L;
    /** How long the splash waits for its ads before going on. */
    public static final long AD_STEP_TIMEOUT_MS = 8000L;

    public SplashActivityBinding binding;
    public SplashNavigator navigator;
    /**
     * Main-looper handler used only for the ad-step timeout, so the timeout runnable runs on the
     * main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Timeout path: marks the ad step finished and moves on whether or not the ads loaded; if
     * checkAllAdsDone already launched, continueLaunch returns at its launched check.
     */
    private final Runnable adStepTimeout = () -> {
        finishAdStep(this);
        continueLaunch(this);
    };

    /**
     * The three *Applied fields record config results. adStepStarted and launched are never reset
     * in this class, so their steps run at most once. The three request*Done fields must all be
     * true before checkAllAdsDone ends the ad step early.
     */
    public boolean globalConfigApplied;
    public boolean adConfigApplied;
    public boolean skitsAlbumApplied;
    public boolean adStepStarted;
    public boolean adStepFinished;
    public boolean launched;
    public boolean requestOpenAdDone;
    public boolean requestInsertAdDone;
    public boolean requestNativeAdDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SplashActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        // The bar runs from 0 to 98 over the same 8000 ms as the ad timeout, so it climbs while
        // the splash waits and stops at 98% rather than 100%.
        ValueAnimator progress = ValueAnimator.ofInt(0, 98);
        progress.setDuration(AD_STEP_TIMEOUT_MS);
        progress.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            binding.progressBar.setProgress(value);
            binding.progressText.setText(value + "%");
        });
        progress.start();

        navigator = new SplashNavigator(this);
        // The navigator is also the callback for this ping request, so it is created before the
        // call.
        HttpUtils.get("ping", navigator);

        ConsentHolder consentHolder = new ConsentHolder(this);
        // Published through the static field before the consent request, so the same holder can be
        // reached by other code.
        ConsentHolder.instance = consentHolder;
        // Only if the updated consent allows ad requests is the init coroutine launched, on the
        // main dispatcher in the lifecycle scope, which is cancelled when the activity is
        // destroyed; otherwise nothing here starts it.
        consentHolder.getConsentInformation().requestConsentInfoUpdate(this, () -> {
            if (consentHolder.getConsentInformation().canRequestAds()) {
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getMain(),
                        kotlinx.coroutines.CoroutineStart.DEFAULT, new SplashInitCoroutine(this, null, 2));
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Removing the pending timeout keeps it from running finishAdStep and continueLaunch
        // against a destroyed activity.
        handler.removeCallbacks(adStepTimeout);
        super.onDestroy();
    }

    // ------------------------------------------------------------- requests

    public void getGlobalAppConfig() {
        HttpUtils.get("config/global", new GlobalAppConfigCallback(this));
    }

    public void getGlobalAdConfig() {
        HttpUtils.get("config/ads", new SplashAdConfigResponseListener(this));
    }

    public void getServerVideo() {
        HttpUtils.get("videos", new SplashVideoResponseListener(this));
    }

    public void initSkitsAlbumConfig() {
        HttpUtils.get("skits/albums", new SkitsAlbumConfigCallback(this));
    }

    /** One episodes request per album. */
    public void initAllSkitsConfig() {
        // A null album list skips every request, while an empty list simply sends none.
        List<ServerSkitModelConfig.SkitAlbumDetailConfig> albums = AdFlags.skitAlbums;
        if (albums == null) {
            return;
        }
        for (ServerSkitModelConfig.SkitAlbumDetailConfig album : albums) {
            // Each album gets its own body and its own listener holding that album, so replies
            // arriving in any order are tied to the right album.
            Map<String, String> body = new HashMap<>();
            body.put("uto", album.getUto());
            HttpUtils.post("skits/episodes", new Gson().toJson(body), new SkitsConfigResponseListener(album, this));
        }
    }

    /** Registers this install with the server once (is_install is kept after a 200 reply). */
    public void sendInstallInfo() {
        SharedPreferences preferences = getSharedPreferences("install_info", Context.MODE_PRIVATE);
        // Returns at once when an earlier run stored is_install; until then, each launch posts
        // again.
        if (preferences.getBoolean("is_install", false)) {
            return;
        }
        Map<String, Object> body = new HashMap<>();
        body.put("model", Build.MODEL);
        body.put("sdk", Build.VERSION.SDK_INT);
        body.put("package", getPackageName());
        body.put("time", System.currentTimeMillis());
        HttpUtils.post("install", new Gson().toJson(body), new InstallInfoCallback(preferences, this));
    }

    /**
     * These alias methods forward to the request methods above; onGlobalAdConfigFailed repeats the
     * ad config request straight away, with no delay in between.
     */
    public void requestPlansConfig() {
        getGlobalAppConfig();
    }

    public void requestAdvConfig() {
        getGlobalAdConfig();
    }

    public void onGlobalAdConfigFailed() {
        getGlobalAdConfig();
    }

    public void requestLanguageConfig() {
        getServerVideo();
    }

    public void requestVideoConfig() {
        initSkitsAlbumConfig();
    }

    // ------------------------------------------------------------- start-up steps

    public static void applyGlobalAppConfig(SplashActivity activity) {
        // Set from whether the config object exists, so a null global config leaves the ad step
        // blocked.
        activity.globalConfigApplied = AdFlags.globalConfig != null;
    }

    public static void applyLoadedConfig(SplashActivity activity) {
        // Likewise, a null AdFlags.serverAds keeps adConfigApplied false, and
        // checkAndStartFstDownloaderAd then returns early.
        activity.adConfigApplied = AdFlags.serverAds != null;
    }

    public static void applySkitsAlbumConfig(SplashActivity activity) {
        // Marked true without checking the result; the episode requests that follow read
        // AdFlags.skitAlbums.
        activity.skitsAlbumApplied = true;
        requestSkitsDetailConfigs(activity);
    }

    public static void requestSkitsDetailConfigs(SplashActivity activity) {
        activity.initAllSkitsConfig();
    }

    /**
     * Once the global config, the ad config and the Mobile Ads SDK are ready, loads the splash's
     * app-open ad and an interstitial (and preloads a native ad for the home screen); the step ends
     * when both loads are over or after AD_STEP_TIMEOUT_MS.
     */
    public static void checkAndStartFstDownloaderAd(SplashActivity activity) {
        // adStepStarted is checked first, so repeated calls do nothing once the step has begun. A
        // missing config or an uninitialized SDK returns without setting it, so a later call can
        // still start the step.
        if (activity.adStepStarted || !activity.globalConfigApplied || !activity.adConfigApplied
                || !MobileAds.isInitialized()) {
            return;
        }
        activity.adStepStarted = true;
        // The timeout is armed before any load starts, so the step ends after 8000 ms even if a
        // load callback never arrives.
        activity.handler.postDelayed(activity.adStepTimeout, AD_STEP_TIMEOUT_MS);
        AdLoadManager.INSTANCE.requestNativeAd();
        // The native request counts as done as soon as it is made, so only the open-ad and
        // interstitial flags still hold back checkAllAdsDone.
        setRequestNativeAdDone(activity);
        AdLoadManager.INSTANCE.loadNativeAd(new ActivityHandler(activity, 14));
        AdLoadManager.INSTANCE.loadAppOpenAd(SPLASH_OPEN_AD_ID, new ScanLoader(activity, 19));
    }

    public static void setRequestOpenAdDone(SplashActivity activity) {
        activity.requestOpenAdDone = true;
    }

    public static void setRequestInsertAdDone(SplashActivity activity) {
        activity.requestInsertAdDone = true;
    }

    public static void setRequestNativeAdDone(SplashActivity activity) {
        activity.requestNativeAdDone = true;
    }

    public static void checkAllAdsDone(SplashActivity activity) {
        // All three flags are required; with requestNativeAdDone set at the start, this returns
        // until both other setters have run.
        if (activity.requestOpenAdDone && activity.requestInsertAdDone && activity.requestNativeAdDone) {
            finishAdStep(activity);
            continueLaunch(activity);
        }
    }

    public static void finishAdStep(SplashActivity activity) {
        activity.adStepFinished = true;
        // Cancelling the timeout here stops it from repeating the step after the all-done path. If
        // the timeout has already run, continueLaunch's launched flag stops a second launch.
        activity.handler.removeCallbacks(activity.adStepTimeout);
    }

    /** Shows the splash app-open ad when one loaded, else goes straight on to the home screen. */
    public static void continueLaunch(SplashActivity activity) {
        // Returns when already launched, before the ad step has ended, or while the activity is
        // finishing, so a late timeout or callback cannot navigate twice.
        if (activity.launched || !activity.adStepFinished || activity.isFinishing()) {
            return;
        }
        activity.launched = true;
        SplashNavigator navigator = activity.navigator;
        // The loaded ad is looked up by the splash ad id; a missing model or ad goes straight to
        // onAdClosed, the same path as a dismissed ad.
        com.galrafen.video.doownloader.model.AppOpenAdModel model = LoadedAdHolder.INSTANCE.getAppOpenAd(SPLASH_OPEN_AD_ID);
        AppOpenAd ad = model != null ? model.getAppOpenAd() : null;
        if (ad == null) {
            navigator.onAdClosed();
            return;
        }
        // The holder's reference is cleared before showing, so the same app-open ad is not offered
        // from the holder again.
        model.setAppOpenAd(null);
        navigator.onAdLoaded();
        // Set before show, so code reading AdFlags.showingSplashAd sees the splash ad as on
        // screen; this class never clears it.
        AdFlags.showingSplashAd = true;
        // The callback is attached before show so that both dismissal and a failed show reach the
        // navigator; a failure goes to onAdFailed rather than onAdClosed.
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                navigator.onAdClosed();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                Log.d("SplashActivity", "splash ad failed to show: " + adError.getMessage());
                navigator.onAdFailed();
            }
        });
        ad.show(activity);
    }
}
