/*
 * Shows a menu screen whose entries each forward their click to MenuClickListener with their own
 * index, plus a native ad slot. On back it calls showInterstitialAd and logs an analytics event.
 * onCreate checks every required view in a fixed order, fills a MenuBinding field by field and
 * wires the click listeners. onResume and onPause maintain resumed and resumeCount, which loadAd
 * reads together with the shared AdFlags to decide whether showNativeAd runs on this resume.
 */
package com.galrafen.video.doownloader.activity

import android.os.Bundle
import android.os.Looper
import androidx.viewbinding.ViewBindings
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import connect.TaskAdapter
import com.format.dark.video.R
import config.AdFlags
import app.core.ActivityHandler
import app.media.handler.MessageDispatchHandler
import app.activity.listener.AdAnalytics
import app.activity.listener.MenuClickListener
import menu.MenuBinding
import state.AppState

class MenuActivity : BaseActivity() {

    /**
     * Assigned only after all required views are found; because it is lateinit, any access before
     * that throws.
     */
    lateinit var binding: MenuBinding

    @JvmField
    val handler = MessageDispatchHandler(this, Looper.getMainLooper(), 20)

    /**
     * Cleared in onPause and set again in onResume before loadAd runs.
     */
    @JvmField
    var resumed = true
    /**
     * Set at the top of onCreate, before binding, and not cleared anywhere in this class.
     */
    @JvmField
    var viewCreated = false
    /**
     * Runs through 1, 2 and back to 0 across resumes: the third increment reaches 3 and is reset.
     * loadAd also sets it to 0 when it consumes the value 2.
     */
    @JvmField
    var resumeCount = 0
    @JvmField
    var adReady = false

    /**
     * The interstitial is requested and the event is logged before super.onBackPressed, so both
     * happen while the activity is still running.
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
        val adFrameLat = ViewBindings.findChildViewById<FrameLayout>(view, R.id.ad_frame_lat)
        if (adFrameLat != null) {
            missingId = R.id.browser_lat
            val browserLat = ViewBindings.findChildViewById<LinearLayout>(view, R.id.browser_lat)
            if (browserLat != null) {
                missingId = R.id.download_image
                // download_image, policy_image, terms_image, title_lat, title_name and
                // version_image are only checked for presence. A missing one still aborts onCreate
                // through the throw, but none of them is stored in the binding.
                if (ViewBindings.findChildViewById<ImageView>(view, R.id.download_image) != null) {
                    missingId = R.id.download_method_lat
                    val downloadMethodLat = ViewBindings.findChildViewById<LinearLayout>(view, R.id.download_method_lat)
                    if (downloadMethodLat != null) {
                        missingId = R.id.ic_finish
                        val icFinish = ViewBindings.findChildViewById<ImageView>(view, R.id.ic_finish)
                        if (icFinish != null) {
                            missingId = R.id.lat_short_video
                            val latShortVideo = ViewBindings.findChildViewById<LinearLayout>(view, R.id.lat_short_video)
                            if (latShortVideo != null) {
                                missingId = R.id.place_view
                                val placeView = ViewBindings.findChildViewById<View>(view, R.id.place_view)
                                if (placeView != null) {
                                    missingId = R.id.policy_image
                                    if (ViewBindings.findChildViewById<ImageView>(view, R.id.policy_image) != null) {
                                        missingId = R.id.privacy_lat
                                        val privacyLat = ViewBindings.findChildViewById<LinearLayout>(view, R.id.privacy_lat)
                                        if (privacyLat != null) {
                                            missingId = R.id.terms_image
                                            if (ViewBindings.findChildViewById<ImageView>(view, R.id.terms_image) != null) {
                                                missingId = R.id.terms_lat
                                                val termsLat = ViewBindings.findChildViewById<LinearLayout>(view, R.id.terms_lat)
                                                if (termsLat != null) {
                                                    missingId = R.id.title_lat
                                                    if (ViewBindings.findChildViewById<RelativeLayout>(view, R.id.title_lat) != null) {
                                                        missingId = R.id.title_name
                                                        if (ViewBindings.findChildViewById<TextView>(view, R.id.title_name) != null) {
                                                            missingId = R.id.version_image
                                                            if (ViewBindings.findChildViewById<ImageView>(view, R.id.version_image) != null) {
                                                                missingId = R.id.version_lat
                                                                val versionLat =
                                                                    ViewBindings.findChildViewById<LinearLayout>(view, R.id.version_lat)
                                                                if (versionLat != null) {
                                                                    missingId = R.id.water_marker_lat
                                                                    val waterMarkerLat =
                                                                        ViewBindings.findChildViewById<LinearLayout>(view, R.id.water_marker_lat)
                                                                    if (waterMarkerLat != null) {
                                                                        val root = view as RelativeLayout
                                                                        // Ten views are stored: the eight that get click
                                                                        // listeners below, adFrameLat, which hosts the ad,
                                                                        // and placeView.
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
                                                                        // Each listener below is a MenuClickListener for
                                                                        // this activity with a distinct index from 0 to 8,
                                                                        // and that index is all that tells the entries apart
                                                                        // here.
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
                                                                        // main_tools_lat is not part of the checked chain
                                                                        // above; it is looked up with findViewById on the
                                                                        // root and gets index 8.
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
        // Reached only when a lookup returned null; missingId then holds that view's id, which
        // getResourceName turns into a name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        // Example: from 0, three resumes give 1, 2 and then 3, which is reset to 0 below, so after
        // onResume the counter is always 0, 1 or 2.
        resumeCount++
        if (resumeCount > 2) {
            resumeCount = 0
        }
        // loadAd runs on every resume and decides on its own whether an ad is shown.
        loadAd()
    }

    fun loadAd() {
        // Set on every call, ahead of all early returns, so it is replaced even when no ad
        // follows.
        AppState.activeCallback = TaskAdapter(this, 14)

        // While a delay is pending, the native ad waits for the second resume.
        if (AdFlags.delayNativeAd) {
            // On the resume where the counter is 2, the pending delay is consumed: the counter and
            // AdFlags.delayNativeAd are both cleared, and blockNativeAd is skipped on this path.
            // Any other value returns at once and leaves the flag set.
            if (resumeCount == 2) {
                resumeCount = 0
                AdFlags.delayNativeAd = false
            } else {
                return
            }
        } else {
            // Without a pending delay, blockNativeAd alone decides; while it is set, no ad is
            // shown on any resume.
            if (AdFlags.blockNativeAd) return
        }

        // Coming from onResume, resumed is already true, so this check matters for calls from
        // elsewhere, such as one between onPause and onResume or one before onCreate has run.
        if (!resumed || !viewCreated) return
        showNativeAd(1899274523409387520L, binding.adFrameLat as FrameLayout, false, ActivityHandler(this, 11))
    }

    companion object {
        const val REQUEST_NONE = 0x0000
    }
}
