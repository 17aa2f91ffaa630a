/*
 * Reacts to native ad load failures and clicks for one ad config. A failure clears the config's
 * isRunning flag, notifies whichever of the two shared load listeners is set, and logs an
 * Unmatched event with the error message. A click is recorded only while a default listener exists
 * and AdFlags.adClicked is still false.
 */
package ads

import config.AdFlags
import app.activity.listener.AdAnalytics
import android.util.Log
import com.galrafen.video.doownloader.activity.BaseActivity
import state.AppState
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.galrafen.video.doownloader.model.ServerAdConfig.ServerSecondAdConfig

class NativeAdListener(val adConfig: ServerSecondAdConfig) : AdListener() {

    override fun onAdFailedToLoad(adError: LoadAdError) {
        Log.d("AdRequestUtils", "requestNativeAd onAdFailedToLoad: " + adError.message)
        adConfig.isRunning = false
        val adLoadListener = AppState.adLoadListener
        if (adLoadListener != null) {
            adLoadListener.onLoadFailed()
        }
        val nativeListener = AdLoadManager.nativeListener
        if (nativeListener != null) {
            nativeListener.onLoadFailed()
        }
        val message = adError.message
        AdAnalytics.logEvent("Unmatched", adConfig, message)
    }

    override fun onAdClicked() {
        super.onAdClicked()
        val defaultListener = AdLoadManager.defaultListener
        if (defaultListener != null) {
            val adCacheIds = AdLoadManager.cachedAdId
            // Setting adClicked stops repeat clicks from being counted until it is reset
            // elsewhere. The click is stored under AdLoadManager.cachedAdId rather than this
            // listener's adConfig, in the same ad_click_sp file that the limit checks read.
            if (!AdFlags.adClicked) {
                AdFlags.adClicked = true
                BaseActivity.countForToday("ad_click_sp", adCacheIds)
                val clickedAdConfig = AdFrequencyUtils.findAdConfig(adCacheIds)
                AdAnalytics.logEvent("Click", clickedAdConfig, "")
            }
        }
    }
}
