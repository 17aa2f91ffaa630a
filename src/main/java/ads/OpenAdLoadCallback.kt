/*
 * Handles the result of an app-open ad load for one config. Both outcomes clear isRunning and
 * AdLoadManager.appOpenLoading before appOpenListener is called, so the listener always sees
 * loading finished. On success the ad and its load time are stored in
 * LoadedAdHolder.appOpenAdModel and a Matched event is logged; on failure an Unmatched event is
 * logged with the error message.
 */
package ads

import app.activity.listener.AdAnalytics
import android.util.Log
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.galrafen.video.doownloader.model.ServerAdConfig.ServerSecondAdConfig

class OpenAdLoadCallback(val adConfig: ServerSecondAdConfig) :
    AppOpenAd.AppOpenAdLoadCallback() {

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        Log.d("AdRequestUtils", "initOpenAd onAdFailedToLoad: " + loadAdError.message)
        adConfig.isRunning = false
        AdLoadManager.appOpenLoading = false
        val appOpenListener = AdLoadManager.appOpenListener
        if (appOpenListener != null) {
            appOpenListener.onLoadFailed()
        }
        val message = loadAdError.message
        AdAnalytics.logEvent("Unmatched", adConfig, message)
    }

    override fun onAdLoaded(appOpenAd: AppOpenAd) {
        val loadedAdModel = LoadedAdHolder.nativeAdModel
        val appOpenAdModel = LoadedAdHolder.appOpenAdModel
        appOpenAdModel.appOpenAd = appOpenAd
        // The load time is stored in epoch milliseconds alongside the ad in the shared model.
        appOpenAdModel.appOpenAdTime = System.currentTimeMillis()
        adConfig.isRunning = false
        AdLoadManager.appOpenLoading = false
        AdAnalytics.logEvent("Matched", adConfig, "")
        val appOpenListener = AdLoadManager.appOpenListener
        if (appOpenListener != null) {
            appOpenListener.onLoadSucceeded()
        }
    }
}
