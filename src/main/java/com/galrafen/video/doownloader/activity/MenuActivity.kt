package com.galrafen.video.doownloader.activity

import android.os.Bundle
import android.os.Looper
import android.support.v4.media.session.pvcccpcpcc_2
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import connect.TaskAdapter as ActivityAdCallback
import com.format.dark.video.R
import config.AdFlags
import app.core.ActivityHandler as ScanCallback
import app.media.handler.MessageDispatchHandler
import app.activity.listener.AdAnalytics
import app.activity.listener.MenuClickListener
import menu.MenuBinding
import state.AppState

/**
 * Menu screen with rows for short video, browser, watermark, download method, privacy, terms and
 * version, plus a native ad slot.
 */
class MenuActivity : BaseActivity() {

    lateinit var binding: MenuBinding

    @JvmField
    val handler = MessageDispatchHandler(this, Looper.getMainLooper(), 20)

    /**
     * Cleared in onPause and set in onResume. loadAd shows nothing while it is false. It starts
     * true, so a check made before the first resume is not blocked.
     */
    @JvmField
    var resumed = true
    /**
     * Set at the start of onCreate, before inflation. loadAd requires it, so no ad is requested
     * before creation has begun.
     */
    @JvmField
    var viewCreated = false
    @JvmField
    var resumeCount = 0
    @JvmField
    var adReady = false

    /**
     * The interstitial request and the analytics event both run before super, because super
     * finishes the activity.
     */
    override fun onBackPressed() {
        showInterstitialAd(1940228629703430144L, false, null)
        AdAnalytics.logEvent("imbhoi", null)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewCreated = true
        val view = layoutInflater.inflate(R.layout.menu_activity, null, false)
        // Views are bound by hand; the id of the first missing one is reported below.
        var missingId = R.id.ad_frame_lat
        val adFrameLat = pvcccpcpcc_2.vccpcpp(view, R.id.ad_frame_lat) as FrameLayout?
        if (adFrameLat != null) {
            missingId = R.id.browser_lat
            val browserLat = pvcccpcpcc_2.vccpcpp(view, R.id.browser_lat) as LinearLayout?
            if (browserLat != null) {
                missingId = R.id.download_image
                // download_image, policy_image, terms_image, title_lat, title_name and
                // version_image are only checked for presence. None of them is stored in the
                // binding.
                if ((pvcccpcpcc_2.vccpcpp(view, R.id.download_image) as ImageView?) != null) {
                    missingId = R.id.download_method_lat
                    val downloadMethodLat = pvcccpcpcc_2.vccpcpp(view, R.id.download_method_lat) as LinearLayout?
                    if (downloadMethodLat != null) {
                        missingId = R.id.ic_finish
                        val icFinish = pvcccpcpcc_2.vccpcpp(view, R.id.ic_finish) as ImageView?
                        if (icFinish != null) {
                            missingId = R.id.lat_short_video
                            val latShortVideo = pvcccpcpcc_2.vccpcpp(view, R.id.lat_short_video) as LinearLayout?
                            if (latShortVideo != null) {
                                missingId = R.id.place_view
                                val placeView = pvcccpcpcc_2.vccpcpp(view, R.id.place_view)
                                if (placeView != null) {
                                    missingId = R.id.policy_image
                                    if ((pvcccpcpcc_2.vccpcpp(view, R.id.policy_image) as ImageView?) != null) {
                                        missingId = R.id.privacy_lat
                                        val privacyLat = pvcccpcpcc_2.vccpcpp(view, R.id.privacy_lat) as LinearLayout?
                                        if (privacyLat != null) {
                                            missingId = R.id.terms_image
                                            if ((pvcccpcpcc_2.vccpcpp(view, R.id.terms_image) as ImageView?) != null) {
                                                missingId = R.id.terms_lat
                                                val termsLat = pvcccpcpcc_2.vccpcpp(view, R.id.terms_lat) as LinearLayout?
                                                if (termsLat != null) {
                                                    missingId = R.id.title_lat
                                                    if ((pvcccpcpcc_2.vccpcpp(view, R.id.title_lat) as RelativeLayout?) != null) {
                                                        missingId = R.id.title_name
                                                        if ((pvcccpcpcc_2.vccpcpp(view, R.id.title_name) as TextView?) != null) {
                                                            missingId = R.id.version_image
                                                            if ((pvcccpcpcc_2.vccpcpp(view, R.id.version_image) as ImageView?) != null) {
                                                                missingId = R.id.version_lat
                                                                val versionLat =
                                                                    pvcccpcpcc_2.vccpcpp(view, R.id.version_lat) as LinearLayout?
                                                                if (versionLat != null) {
                                                                    missingId = R.id.water_marker_lat
                                                                    val waterMarkerLat =
                                                                        pvcccpcpcc_2.vccpcpp(view, R.id.water_marker_lat) as LinearLayout?
                                                                    if (waterMarkerLat != null) {
                                                                        // The layout root must be a RelativeLayout. Any
                                                                        // other root type fails this cast with
                                                                        // ClassCastException, not with the missing-view
                                                                        // error below.
                                                                        val root = view as RelativeLayout
                                                                        // Every field that the click setup below casts is
                                                                        // assigned here. Adding a row means adding both its
                                                                        // lookup above and its assignment here.
                                                                        val menuBinding = MenuBinding()
                                                                        menuBinding.adFrameLat = adFrameLat
                                                                        menuBinding.browser = browserLat
                                                                        menuBinding.downloadMethod = downloadMethodLat
                                                                        menuBinding.icFinish = icFinish
                                                                        menuBinding.latShortVideo = latShortVideo
                                                                        menuBinding.placeView = placeView
                                                                        menuBinding.privacy = privacyLat
                                                                        menuBinding.terms = termsLat
                                                                        menuBinding.version = versionLat
                                                                        menuBinding.waterMarker = waterMarkerLat
                                                                        binding = menuBinding
                                                                        setContentView(root)

                                                                        (binding.icFinish as ImageView)
                                                                            .setOnClickListener(MenuClickListener(this, 0))
                                                                        (binding.latShortVideo as LinearLayout)
                                                                            .setOnClickListener(MenuClickListener(this, 1))
                                                                        (binding.browser as LinearLayout)
                                                                            .setOnClickListener(MenuClickListener(this, 2))
                                                                        (binding.waterMarker as LinearLayout)
                                                                            .setOnClickListener(MenuClickListener(this, 3))
                                                                        (binding.downloadMethod as LinearLayout)
                                                                            .setOnClickListener(MenuClickListener(this, 4))
                                                                        (binding.privacy as LinearLayout)
                                                                            .setOnClickListener(MenuClickListener(this, 5))
                                                                        (binding.terms as LinearLayout)
                                                                            .setOnClickListener(MenuClickListener(this, 6))
                                                                        (binding.version as LinearLayout)
                                                                            .setOnClickListener(MenuClickListener(this, 7))
                                                                        root.findViewById<LinearLayout>(R.id.main_tools_lat)
                                                                            .setOnClickListener(MenuClickListener(this, 8))
                                                                        return
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. missingId then holds the id of the first view
        // that was missing.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onPause() {
        super.onPause()
        // Once paused, loadAd returns early until the next onResume sets this flag again.
        resumed = false
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        resumeCount++
        if (resumeCount > 2) {
            resumeCount = 0
        }
        loadAd()
    }

    fun loadAd() {
        // The callback is replaced on every call, even when the ad below is skipped.
        AppState.activeCallback = ActivityAdCallback(this, 14)

        // While a delay is pending, the native ad waits for the second resume.
        if (AdFlags.delayNativeAd) {
            if (resumeCount == 2) {
                resumeCount = 0
                AdFlags.delayNativeAd = false
            } else {
                return
            }
        } else {
            if (AdFlags.blockNativeAd) return
        }

        // Both flags must be true, so a call made while paused or before onCreate has no effect.
        if (!resumed || !viewCreated) return
        // Same ad frame as the layout's slot, but the third argument is false here, whereas
        // LocalVideosActivity passes true.
        showNativeAd(1899274523409387520L, binding.adFrameLat as FrameLayout, false, ScanCallback(this, 11))
    }

    companion object {
        const val REQUEST_NONE = 0x0000
    }
}
