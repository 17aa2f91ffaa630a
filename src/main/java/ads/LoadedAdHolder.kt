package ads

import com.galrafen.video.doownloader.model.AppOpenAdModel
import com.galrafen.video.doownloader.model.InsertAdModel
import com.galrafen.video.doownloader.model.NativeAdModel

/**
 * The loaded ads waiting to be shown: one interstitial, one native ad and one app-open ad. An ad
 * older than its lifetime counts as gone. A get with take = true hands the ad over (the slot is
 * emptied); with false it only looks.
 */
object LoadedAdHolder {
    const val INSERT_AD_LIFETIME_MS = 60 * 60 * 1000L
    const val NATIVE_AD_LIFETIME_MS = 60 * 60 * 1000L
    const val APP_OPEN_AD_LIFETIME_MS = 4 * 60 * 60 * 1000L

    @JvmField
    val insertAdModel = InsertAdModel()

    @JvmField
    val nativeAdModel = NativeAdModel()

    @JvmField
    val appOpenAdModel = AppOpenAdModel()

    private fun fresh(loadedAt: Long, lifetime: Long) = System.currentTimeMillis() - loadedAt < lifetime

    @JvmStatic
    fun getInsertAd(take: Boolean): InsertAdModel? {
        if (insertAdModel.insertAd == null || !fresh(insertAdModel.insertAdTime, INSERT_AD_LIFETIME_MS)) return null
        if (!take) return insertAdModel
        val taken = InsertAdModel().also {
            it.insertAd = insertAdModel.insertAd
            it.insertAdTime = insertAdModel.insertAdTime
        }
        insertAdModel.insertAd = null
        return taken
    }

    @JvmStatic
    fun getNativeAd(take: Boolean): NativeAdModel? {
        if (nativeAdModel.nativeAd == null || !fresh(nativeAdModel.nativeTime, NATIVE_AD_LIFETIME_MS)) return null
        if (!take) return nativeAdModel
        val taken = NativeAdModel().also {
            it.nativeAd = nativeAdModel.nativeAd
            it.nativeTime = nativeAdModel.nativeTime
        }
        nativeAdModel.nativeAd = null
        return taken
    }

    /** The loaded app-open ad ([id] names the requesting slot; one app-open ad is kept). */
    @JvmStatic
    fun getAppOpenAd(id: Long?): AppOpenAdModel? {
        if (appOpenAdModel.appOpenAd == null || !fresh(appOpenAdModel.appOpenAdTime, APP_OPEN_AD_LIFETIME_MS)) return null
        return appOpenAdModel
    }

    @JvmStatic
    fun getAppOpenAdModel(id: Long?): AppOpenAdModel? = getAppOpenAd(id)
}
