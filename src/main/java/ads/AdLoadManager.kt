/*
 * Decides whether to request app-open, interstitial and native ads from Google Mobile Ads, and
 * sends the request when allowed. Each load method stores the caller's listener in a shared field
 * and picks an ad config. It then checks the cache in LoadedAdHolder and the limits in
 * AdFrequencyUtils, and finally marks the config running and logs a "Request" event before
 * loading. Load callbacks such as InterstitialLoadCallback read those listener fields to report
 * the outcome, and their clearing of isRunning is what lets a later call request again. Failed
 * checks report onLoadFailed, except that a config already running returns without notifying
 * anyone.
 */
package ads

import app.navigation.SelectorLambda
import listener.AdLoadListener
import callback.NativeAdListenerFactory
import filter.FavoriteStreamFilter
import appcontext.AppContextProvider
import config.AdFlags
import ad.NativeAdListener as DefaultAdListener
import noop.NoopAdListener
import state.AppState
import stub.NoopInterstitialListener
import app.activity.listener.AdAnalytics
import ads.OpenAdLoadCallback
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import java.util.stream.Collectors

/**
 * 负责广告加载的统一管理器
 */
object AdLoadManager {

    /**
     * Each call to loadNativeAd overwrites this, so only the most recent caller hears the result
     * from InterstitialLoadCallback.
     */
    var interstitialListener: AdLoadListener? = null
    var nativeListener: AdLoadListener? = null

    var appOpenListener: AdLoadListener? = null
    /**
     * Set when an app-open request is sent; together with config.isRunning it decides whether
     * loadAppOpenAd may start another request.
     */
    var appOpenLoading = false


    var cachedAdId: Long? = null

    var defaultListener: DefaultAdListener? = null

    /**
     * Delegates to loadInterstitialAd, which builds a native AdLoader, passing a listener that
     * ignores the outcome.
     */
    fun requestNativeAd() {
        // 需要检查原生广告，如果缓存区没有已加载的广告，则发送加载标记到广告加载器进行加载操作
        loadInterstitialAd(NoopAdListener())
    }

    /**
     * Delegates to loadNativeAd, which issues InterstitialAd.load, with a listener that ignores
     * the outcome.
     */
    fun requestInterstitialAd() {
        // 需要检查插屏广告，如果缓存区没有已加载的广告，则发送加载标记到广告加载器进行加载操作
        loadNativeAd(NoopInterstitialListener())
    }

    fun loadAppOpenAd(first: Long?, listener: AdLoadListener) {
        appOpenListener = listener

        val config = AdFrequencyUtils.findAdConfig(first)
        val adId = config?.mvcgbiufixzt
        // A missing config or a null mvcgbiufixzt means there is no unit to load, so the caller is
        // told at once.
        if (adId == null || config == null) {
            appOpenListener?.onLoadFailed()
            return
        }
        // Proceeds unless both flags are already set; with both set the method returns without
        // calling the listener.
        if (config.isRunning.not() || appOpenLoading.not()) {
            // Loads only when no app-open ad is cached for this key and shouldShowAd allows it;
            // otherwise the listener gets a failure.
            if (LoadedAdHolder.getAppOpenAd(first) == null && AdFrequencyUtils.shouldShowAd(first)) {
                config.isRunning = true
                appOpenLoading = true
                AdAnalytics.logEvent("Request", config, "")
                val request = AdRequest.Builder().build()

                AppOpenAd.load(
                    AppContextProvider.getContext(),
                    adId,
                    request,
                    OpenAdLoadCallback(config)
                )
            } else {
                appOpenListener?.onLoadFailed()
            }
        }
    }

    /**
     * 加载插屏广告
     *
     */
    fun loadNativeAd(listener: AdLoadListener) {
        this.interstitialListener = listener
        // The slot id passed to IdSelectorLambda depends on AdFlags.useMainSlot; findAny takes any
        // matching config, or null when none match.
        val insertAdId = if (AdFlags.useMainSlot) 1899058138961022976L else 1899058521444585472L
        val config = AdFlags.adConfigs?.stream()
            ?.filter(FavoriteStreamFilter(IdSelectorLambda(insertAdId, 0), 3))
            ?.findAny()
            ?.orElse(null)
        val adId = config?.mvcgbiufixzt
        if (adId == null || config == null) {
            interstitialListener?.onLoadFailed()
            return
        }
        // 判断广告是否可以请求加载
        if (config.isRunning.not()) {
            // Requests only if no interstitial is cached, isExcludedDevice is false and
            // isWithinDailyLimit is false.
            if (LoadedAdHolder.getInsertAd(false) == null && AdFrequencyUtils.isExcludedDevice().not() && AdFrequencyUtils.isWithinDailyLimit().not()) {
                AdFrequencyUtils.interstitialAdIds.let {
                    var requests = 0
                    // 统计 ihmcwlqo 为 "1" 的广告配置数
                    for (element in it) {
                        val config = AdFrequencyUtils.findAdConfig(element)
                        if (config?.ihmcwlqo == "1") requests++
                    }
                    // Fails when every candidate id has ihmcwlqo "1", e.g. 3 ids all "1" gives 3
                    // == 3. An empty id list also fails, since 0 == 0.
                    if (requests == it.size) {
                        interstitialListener?.onLoadFailed()
                        return
                    }

                    var result: List<Long?>? = it
                    // 为 false 时先过滤候选广告 ID
                    if (AdFlags.useMainSlot.not()) {
                        // The ihmcwlqo count above used the unfiltered list, while the frequency
                        // check below uses only this filtered list.
                        result = it.stream().filter(FavoriteStreamFilter(SelectorLambda(13), 1)).collect(Collectors.toList())
                    }

                    var noMatched = 0
                    result!!.forEach { element ->
                        val isLimit = AdFrequencyUtils.isWithinFrequencyLimit(element)
                        if (isLimit) {
                            noMatched++
                        }
                    }
                    // Fails when every remaining id is reported within its frequency limit; an
                    // empty filtered list fails here too.
                    if (noMatched == result.size) {
                        interstitialListener?.onLoadFailed()
                        return
                    }
                    // Marking the config running before the load keeps repeated calls from issuing
                    // a second request until the callback clears it.
                    config.isRunning = true
                    AdAnalytics.logEvent("Request", config, "")
                    val request = AdRequest.Builder().build()
                    InterstitialAd.load(
                        AppContextProvider.getContext(),
                        adId,
                        request,
                        InterstitialLoadCallback(config)
                    )
                }
            } else {
                interstitialListener?.onLoadFailed()
            }
        }
    }

    /**
     * 加载原生广告模型
     *
     */
    fun loadInterstitialAd(listener: AdLoadListener) {
        nativeListener = listener
        val config = AdFlags.adConfigs?.stream()
            ?.filter(FavoriteStreamFilter(SelectorLambda(14), 4))
            ?.findAny()
            ?.orElse(null)
        val adId = config?.mvcgbiufixzt
        if (adId == null || config == null) {
            nativeListener?.onLoadFailed()
            // Native failures are also sent to AppState.loadListener, which interstitial failures
            // never reach.
            AppState.loadListener?.onLoadFailed()
            return
        }
        // 判断广告是否可以请求加载
        if (config.isRunning.not()) {
            // The same gate as the interstitial path, but checked against the cached native ad.
            if (LoadedAdHolder.getNativeAd(false) == null && AdFrequencyUtils.isExcludedDevice().not() && AdFrequencyUtils.isWithinDailyLimit().not()) {
                AdFrequencyUtils.nativeAdIds.let {
                    var requests = 0
                    // 统计 ihmcwlqo 为 "1" 的广告配置数
                    for (element in it) {
                        val config = AdFrequencyUtils.findAdConfig(element)
                        if (config?.ihmcwlqo == "1") requests++
                    }
                    // Fails when all nativeAdIds have ihmcwlqo "1"; an empty id list also fails.
                    if (requests == it.size) {
                        nativeListener?.onLoadFailed()
                        AppState.loadListener?.onLoadFailed()
                        return
                    }

                    var noMatched = 0
                    it.forEach { element ->
                        val isLimit = AdFrequencyUtils.isWithinFrequencyLimit(element)
                        if (isLimit) {
                            noMatched++
                        }
                    }
                    // Unlike the interstitial path, there is no filter step here: every id in
                    // nativeAdIds is checked against its frequency limit.
                    if (noMatched == it.size) {
                        nativeListener?.onLoadFailed()
                        AppState.loadListener?.onLoadFailed()
                        return
                    }
                    config.isRunning = true
                    AdAnalytics.logEvent("Request", config, "")
                    val context = AppContextProvider.getContext()
                    val adLoader =
                        AdLoader.Builder(context, adId)
                            .forNativeAd(
                                NativeAdListenerFactory(
                                    config,
                                    21
                                )
                            )
                            .withAdListener(NativeAdListener(config))
                            .withNativeAdOptions(
                                NativeAdOptions.Builder()
                                    .build()
                            )
                            .build()
                    // The result arrives through the native-ad and ad listeners built above, both
                    // of which were given this config.
                    adLoader.loadAd(AdRequest.Builder().build())
                }
            } else {
                nativeListener?.onLoadFailed()
                AppState.loadListener?.onLoadFailed()
            }
        }
    }

}
