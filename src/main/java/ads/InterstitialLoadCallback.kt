/*
 * Receives the outcome of the interstitial request sent by AdLoadManager.loadNativeAd. Both
 * outcomes clear the config's running flag so a new request can be made, log an analytics event
 * and notify AdLoadManager.interstitialListener.
 */
package ads

import android.util.Log
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.galrafen.video.doownloader.model.ServerAdConfig
import app.activity.listener.AdAnalytics

class InterstitialLoadCallback(val adConfig: ServerAdConfig.ServerSecondAdConfig) : InterstitialAdLoadCallback() {
    override fun onAdFailedToLoad(p0: LoadAdError) {
        Log.d("AdRequestUtils", "initInsertAd onAdFailedToLoad: ${p0.message}")
        adConfig.isRunning = false
        // The SDK error message is logged as the "Unmatched" event detail.
        AdAnalytics.logEvent("Unmatched", adConfig, p0.message.toString())
        AdLoadManager.interstitialListener?.onLoadFailed()
    }

    override fun onAdLoaded(ad: InterstitialAd) {
        adConfig.isRunning = false
        // Stores the ad with a load timestamp in LoadedAdHolder, where AdLoadManager's cache check
        // finds it.
        val insertAdModel = LoadedAdHolder.insertAdModel
        insertAdModel.insertAd = ad
        insertAdModel.insertAdTime = System.currentTimeMillis()
        AdAnalytics.logEvent("Matched", adConfig, "")
        AdLoadManager.interstitialListener?.onLoadSucceeded()
    }
}
