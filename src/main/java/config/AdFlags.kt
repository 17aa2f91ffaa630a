package config

import com.galrafen.video.doownloader.model.DownloadVideoModel
import com.galrafen.video.doownloader.model.GlobalAppConfigModel
import com.galrafen.video.doownloader.model.ServerAdConfig
import com.galrafen.video.doownloader.model.ServerSkitModelConfig
import com.galrafen.video.doownloader.model.ServerVideosConfig
import com.galrafen.video.doownloader.model.VideosModel

/**
 * The app's global state: the configs the splash loads from the server, the ad state the screens
 * check before loading an ad, and the shared lists the screens show. Callers name some values
 * under several names; those names are kept here as views of the one value.
 */
object AdFlags {

    /** Dummy read at class initialisation by the start-up listeners. */
    @JvmField
    val items = ArrayList<Any?>()

    @JvmField
    val flags = items

    @JvmField
    val entries = items

    // ---- configs from the server (written by the splash listeners) ----

    @JvmField
    var globalConfig: GlobalAppConfigModel.GlobalSecondAppConfigModel? = null

    var secondAppConfig: GlobalAppConfigModel.GlobalSecondAppConfigModel?
        get() = globalConfig
        set(value) { globalConfig = value }

    var secondConfig: GlobalAppConfigModel.GlobalSecondAppConfigModel?
        get() = globalConfig
        set(value) { globalConfig = value }

    @JvmField
    var serverAds: List<ServerAdConfig.ServerSecondAdConfig>? = null

    var adConfigs: List<ServerAdConfig.ServerSecondAdConfig>?
        get() = serverAds
        set(value) { serverAds = value }

    var serverAdConfigs: List<ServerAdConfig.ServerSecondAdConfig>?
        get() = serverAds
        set(value) { serverAds = value }

    @JvmField
    var skitAlbums: List<ServerSkitModelConfig.SkitAlbumDetailConfig>? = null

    var dataList: List<ServerSkitModelConfig.SkitAlbumDetailConfig>?
        get() = skitAlbums
        set(value) { skitAlbums = value }

    var skitList: List<ServerSkitModelConfig.SkitAlbumDetailConfig>?
        get() = skitAlbums
        set(value) { skitAlbums = value }

    @JvmField
    var serverVideos: List<ServerVideosConfig.ServerThirdVideosConfig>? = null

    var videos: List<ServerVideosConfig.ServerThirdVideosConfig>?
        get() = serverVideos
        set(value) { serverVideos = value }

    // ---- splash state ----

    @JvmField
    var showingSplashAd = false

    @JvmField
    var splashAdLoaded = false

    /** True while the hot (return-to-app) splash is in front. */
    @JvmField
    var showingHotSplash = false

    var splashRunning: Boolean
        get() = showingHotSplash
        set(value) { showingHotSplash = value }

    // ---- ad state the screens check before loading a native ad ----

    /**
     * Set when a full-screen ad (interstitial, app-open, hot splash) closes: the screen it
     * covered waits for its second resume before loading a native ad again.
     */
    @JvmField
    var nativeRefreshPending = false

    /** True while a full-screen ad or the hot splash covers the screens. */
    @JvmField
    var fullScreenAdShowing = false

    var resumeRequested: Boolean
        get() = nativeRefreshPending
        set(value) { nativeRefreshPending = value }
    var adThrottled: Boolean
        get() = nativeRefreshPending
        set(value) { nativeRefreshPending = value }
    var skipNextAdLoad: Boolean
        get() = nativeRefreshPending
        set(value) { nativeRefreshPending = value }
    var skipNext: Boolean
        get() = nativeRefreshPending
        set(value) { nativeRefreshPending = value }
    var throttled: Boolean
        get() = nativeRefreshPending
        set(value) { nativeRefreshPending = value }
    var pendingRefresh: Boolean
        get() = nativeRefreshPending
        set(value) { nativeRefreshPending = value }
    var delayNativeAd: Boolean
        get() = nativeRefreshPending
        set(value) { nativeRefreshPending = value }
    var returnFromAd: Boolean
        get() = nativeRefreshPending
        set(value) { nativeRefreshPending = value }
    var reloadOnSecondResume: Boolean
        get() = nativeRefreshPending
        set(value) { nativeRefreshPending = value }
    var pendingSkip: Boolean
        get() = nativeRefreshPending
        set(value) { nativeRefreshPending = value }

    var blockResumeAd: Boolean
        get() = fullScreenAdShowing
        set(value) { fullScreenAdShowing = value }
    var adSuppressed: Boolean
        get() = fullScreenAdShowing
        set(value) { fullScreenAdShowing = value }
    var adLoading: Boolean
        get() = fullScreenAdShowing
        set(value) { fullScreenAdShowing = value }
    var paused: Boolean
        get() = fullScreenAdShowing
        set(value) { fullScreenAdShowing = value }
    var adsDisabled: Boolean
        get() = fullScreenAdShowing
        set(value) { fullScreenAdShowing = value }
    var blocked: Boolean
        get() = fullScreenAdShowing
        set(value) { fullScreenAdShowing = value }
    var blockNativeAd: Boolean
        get() = fullScreenAdShowing
        set(value) { fullScreenAdShowing = value }
    var adLocked: Boolean
        get() = fullScreenAdShowing
        set(value) { fullScreenAdShowing = value }
    var suppressNativeAd: Boolean
        get() = fullScreenAdShowing
        set(value) { fullScreenAdShowing = value }
    var isLoading: Boolean
        get() = fullScreenAdShowing
        set(value) { fullScreenAdShowing = value }
    var interstitialDisabled: Boolean
        get() = fullScreenAdShowing
        set(value) { fullScreenAdShowing = value }

    /** Set while the system file picker is open, so coming back does not count as a return to the app. */
    @JvmField
    var isPickingFile = false

    /** Which interstitial slot AdLoadManager loads. */
    @JvmField
    var useMainSlot = true

    /** One click per shown native ad is counted. */
    @JvmField
    var adClicked = false

    // ---- shared lists the screens show ----

    /** The downloads as videos, marked favourite where the user starred the download (VideoFragment). */
    val allVideos: List<VideosModel>
        get() = downloads.map { download ->
            VideosModel().apply {
                videosUri = download.scanedVideoModel?.url
                videoTitle = download.scanedVideoModel?.fileName
                isFavorite = download.isFavorites
            }
        }

    /** The download records (DownloadRecordActivity shows them, a removed download leaves them). */
    @JvmField
    var downloads: ArrayList<DownloadVideoModel> = ArrayList()

    /** The downloads again: VideosFavoritesActivity shows those marked favourite. */
    val favoriteItems: ArrayList<DownloadVideoModel>
        get() = downloads

    val records: ArrayList<DownloadVideoModel>
        get() = downloads

    /** What the search screen searches: the skit albums the splash loaded. */
    val searchItems: List<Any?>?
        get() = skitAlbums

    @JvmField
    var favoriteList: MutableList<Pair<String?, Int>> = ArrayList()

    @JvmField
    var likedList: MutableList<String?> = ArrayList()

    @JvmField
    var playHistory: MutableList<Pair<String?, Int>> = ArrayList()

    @JvmField
    var pendingModel: watermark.WatermarkRequest? = null
}
