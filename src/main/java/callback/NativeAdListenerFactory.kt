package callback

import ads.AdLoadManager
import ads.LoadedAdHolder
import app.activity.listener.AdAnalytics
import com.galrafen.video.doownloader.model.ServerAdConfig
import com.google.android.gms.ads.nativead.NativeAd

/** Keeps a loaded native ad in LoadedAdHolder and reports the match; [kind] only tells call sites apart. */
class NativeAdListenerFactory(private val adConfig: ServerAdConfig.ServerSecondAdConfig, private val kind: Int) :
    NativeAd.OnNativeAdLoadedListener {
    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        adConfig.isRunning = false
        val model = LoadedAdHolder.nativeAdModel
        model.nativeAd = nativeAd
        model.nativeTime = System.currentTimeMillis()
        AdAnalytics.logEvent("Matched", adConfig, "")
        AdLoadManager.nativeListener?.onLoadSucceeded()
    }
}
