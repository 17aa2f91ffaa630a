/*
 * Hosts an in-app browser that loads a given address, or a search page built from it, while
 * background threads look for videos in what the page loads. onCreate binds the layout, calls
 * loadWebPage, then startScanWorkers, then registers scanListener on videoMap, and onDestroy
 * removes that listener again. The web view client gets videoQueue, and six ScanWorker threads
 * share a TaskState built from that queue and videoMap. Lifecycle callbacks update isResumed and
 * resumeCount, which gate when showAdsIfReady asks for a native ad.
 */
package com.galrafen.video.doownloader.activity

import android.os.Bundle
import android.os.Looper
import androidx.viewbinding.ViewBindings
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import com.format.dark.video.R
import com.galrafen.video.doownloader.model.ScanedVideoModel
import com.galrafen.video.doownloader.model.ScaningVideoModel
import com.galrafen.video.doownloader.view.RoundWebView
import app.activity.listener.AdAnalytics
import common.ClickListener
import app.activity.listener.ScanListener
import android.app.ProgressDialog
import config.AdFlags
import app.media.handler.MessageDispatchHandler
import app.host.ScanLoader
import scanbinding.VideoScanBinding
import app.core.ActivityHandler
import scantask.TaskState
import app.sniffer.ScanWebViewClient
import app.sniffer.ScanWorker
import state.AppState
import videomap.SynchronizedVideoMap
import java.net.URLEncoder
import java.util.ArrayList
import java.util.Collections
import java.util.TreeMap
import java.util.concurrent.LinkedBlockingQueue

class VideoScanActivity : BaseActivity() {
    /**
     * Page to open, read from the "browser_uri" extra; if it starts with "http" it is loaded as
     * given, otherwise it becomes a search term.
     */
    @JvmField
    var browserUri: String? = null

    @JvmField
    var taskState: TaskState? = null
    /**
     * Set at the start of onCreate; showAdsIfReady shows an ad only when this and isResumed are
     * both true.
     */
    @JvmField
    var isCreated = false
    @JvmField
    var isReady = false
    @JvmField
    var progressDialog: ProgressDialog? = null
    /**
     * Counts resumes in a cycle of 1, 2, 0, which showAdsIfReady uses to space out ads while a
     * refresh is pending.
     */
    @JvmField
    var resumeCount = 0

    lateinit var binding: VideoScanBinding

    /**
     * Handed to ScanWebViewClient and used to build the TaskState that the scan workers read from.
     */
    @JvmField
    val videoQueue: LinkedBlockingQueue<ScaningVideoModel> = LinkedBlockingQueue<ScaningVideoModel>()
    /**
     * Sorted map backed by a synchronized TreeMap, so entries stay in key order and calls on it
     * lock the map; scanListener is added to its listeners.
     */
    @JvmField
    val videoMap = SynchronizedVideoMap(Collections.synchronizedSortedMap(TreeMap<String, ScanedVideoModel>()))
    /**
     * Java sees the getter as isScreenResumed; set false in onPause and true in onResume.
     */
    @JvmField
    @get:JvmName("isScreenResumed") var isResumed = true
    @JvmField
    val scanListener = ScanListener(this)
    @JvmField
    val messageHandler: MessageDispatchHandler = MessageDispatchHandler(this, Looper.getMainLooper(), 27)

    /**
     * Requests an interstitial ad and logs an event before super.onBackPressed closes the screen.
     */
    override fun onBackPressed() {
        showInterstitialAd(1940228629703430144L, false, null)
        AdAnalytics.logEvent("ook9ux", null)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.isCreated = true
        this.browserUri = getIntent().getStringExtra("browser_uri")
        // Bind the layout's views; a missing view ends in the exception below
        val view = this.getLayoutInflater().inflate(R.layout.video_scan_activity, null, false)
        // missingId is set before each lookup, so if a lookup returns null the exception at the
        // end names that view.
        var missingId = R.id.ad_frame_lat
        val adFrameLat = ViewBindings.findChildViewById<FrameLayout>(view, R.id.ad_frame_lat)
        if (adFrameLat != null) {
            missingId = R.id.ic_finish
            val icFinish = ViewBindings.findChildViewById<ImageView>(view, R.id.ic_finish)
            if (icFinish != null) {
                missingId = R.id.ic_refresh
                val icRefresh = ViewBindings.findChildViewById<ImageView>(view, R.id.ic_refresh)
                if (icRefresh != null) {
                    missingId = R.id.ic_search
                    if (ViewBindings.findChildViewById<ImageView>(view, R.id.ic_search) != null) {
                        missingId = R.id.place_view
                        val placeView = ViewBindings.findChildViewById<View>(view, R.id.place_view)
                        if (placeView != null) {
                            missingId = R.id.start_download_video_lat
                            val startDownloadVideoLat = ViewBindings.findChildViewById<ImageView>(view, R.id.start_download_video_lat)
                            if (startDownloadVideoLat != null) {
                                missingId = R.id.title_lat
                                if (ViewBindings.findChildViewById<RelativeLayout>(view, R.id.title_lat) != null) {
                                    missingId = R.id.uri_lat
                                    if (ViewBindings.findChildViewById<RelativeLayout>(view, R.id.uri_lat) != null) {
                                        missingId = R.id.uri_text
                                        val uriText = ViewBindings.findChildViewById<EditText>(view, R.id.uri_text)
                                        if (uriText != null) {
                                            missingId = R.id.web_view
                                            val webView = ViewBindings.findChildViewById<RoundWebView>(view, R.id.web_view)
                                            if (webView != null) {
                                                val root = view as RelativeLayout
                                                val baseBinding = VideoScanBinding(root, adFrameLat, icFinish, icRefresh,
                                                    placeView, startDownloadVideoLat, uriText, webView)
                                                this.binding = baseBinding
                                                this.setContentView(root)
                                                (binding.icFinish as ImageView).setOnClickListener(ClickListener(this, 2))

                                                // A null or empty browserUri is replaced by the
                                                // search address; URLEncoder.encode throws on null,
                                                // the catch swallows it, and uri stays "".
                                                if (TextUtils.isEmpty(browserUri)) {
                                                    var uri = ""
                                                    try {
                                                        uri = URLEncoder.encode(browserUri, "utf-8")
                                                    } catch (e: Exception) {
                                                    }
                                                    val searchUri = "https://m.google.com/s?word=" + uri
                                                    browserUri = searchUri
                                                    (this.binding.uriText as EditText).setText(searchUri)
                                                } else {
                                                    (this.binding.uriText as EditText).setText(this.browserUri)
                                                }
                                                (this.binding.icRefresh as ImageView).setOnClickListener(ClickListener(this, 3))
                                                // Loading and scanning start before the listener is
                                                // added to videoMap, so the listener only sees
                                                // entries added after registration.
                                                loadWebPage()
                                                startScanWorkers()
                                                videoMap.listeners.add(scanListener)
                                                (this.binding.startDownloadVideoLat as ImageView).setOnClickListener(ClickListener(this, 0))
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
        // Reached only when one of the lookups above returned null; missingId then holds the id of
        // that view.
        val resourceName = view.getResources().getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Dismisses the progress dialog if it is still showing, then removes scanListener from
     * videoMap; any exception from the removal is ignored.
     */
    override fun onDestroy() {
        super.onDestroy()
        val dialog = this.progressDialog
        if ((dialog != null) && dialog.isShowing()) {
            progressDialog?.dismiss()
        }
        try {
            videoMap.listeners.remove(this.scanListener)
        } catch (e: Exception) {
        }
    }


    override fun onPause() {
        super.onPause()
        this.isResumed = false
    }

    override fun onResume() {
        super.onResume()
        this.isResumed = true
        // Starting from 0, three resumes give 1, 2, then 3, which is reset to 0.
        resumeCount++
        if (resumeCount > 2) {
            resumeCount = 0
        }
        showAdsIfReady()
    }


    fun showAdsIfReady() {
        // Replaces the shared AppState.callback on every call, so it points to the most recent
        // screen that called this.
        AppState.callback = ActivityHandler(this, 16)
        // While a refresh is pending, only the resume that leaves resumeCount at 2 goes on, and it
        // clears the flag; without a pending refresh, AdFlags.blocked stops the ad.
        if (AdFlags.pendingRefresh) {
            if (resumeCount != 2) {
                return
            }
            resumeCount = 0
            AdFlags.pendingRefresh = false
        } else if (AdFlags.blocked) {
            return
        }
        if (this.isResumed && this.isCreated) {
            showNativeAd(1899080230020845568L, binding.adFrameLat as FrameLayout, true, ScanLoader(this, 21))
        }
    }

    /**
     * Creates one TaskState, prepares it, and adds six ScanWorker threads that all share its queue
     * and videoMap.
     */
    fun startScanWorkers() {
        val taskState = TaskState(videoQueue, videoMap)
        this.taskState = taskState
        taskState.prepare()
        taskState.workers = ArrayList()
        for (i in 0 until 6) {
            val worker = ScanWorker(taskState.queue, taskState.videoMap)
            taskState.workers.add(worker)
        }
        val iterator: Iterator<*> = taskState.workers.iterator()
        while (iterator.hasNext()) {
            // Each worker is started as a Thread; if one fails to start, the failure is logged and
            // the loop goes on to the next.
            val thread = iterator.next() as Thread
            try {
                thread.start()
            } catch (e: Exception) {
                Log.d("VideoSnifferTools", "thread start occurs exception!")
            }
        }
    }

    /**
     * Sets up the web view and loads browserUri; a non-null value is loaded once before the
     * settings and client are applied and again below.
     */
    fun loadWebPage() {
        val startUri = browserUri
        if (startUri != null) {
            (binding.webView as RoundWebView).loadUrl(startUri)
        }
        val webSettings = (binding.webView as RoundWebView).getSettings()
        webSettings.setJavaScriptEnabled(true)
        webSettings.setAllowFileAccess(true)
        // JavaScript and file access are on, but pages loaded from file URLs may not read other
        // files or other origins.
        webSettings.setAllowUniversalAccessFromFileURLs(false)
        webSettings.setAllowFileAccessFromFileURLs(false)
        webSettings.setSupportZoom(true)
        webSettings.setBuiltInZoomControls(true)
        // The page is sent an iPhone Safari user agent, so sites serve the pages they give to that
        // phone browser.
        webSettings.setUserAgentString("Mozilla/5.0 (iPhone; CPU iPhone OS 9_1 like Mac OS X) AppleWebKit/601.1.46 (KHTML, like Gecko) Version/9.0 Mobile/13B143 Safari/601.1")
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true)
        (this.binding.webView as RoundWebView).requestFocus()
        (this.binding.webView as RoundWebView).setWebViewClient(ScanWebViewClient(videoQueue))

        if ((browserUri != null) && browserUri!!.startsWith("http")) {
            (this.binding.webView as RoundWebView).loadUrl(browserUri!!)
        } else {
            var uri = ""
            try {
                uri = URLEncoder.encode(browserUri, "utf-8")
            } catch (e: Exception) {
            }
            (binding.webView as RoundWebView).loadUrl("https://m.google.com/s?word=" + uri)
        }
    }

    companion object {
        const val INITIAL_STATE: Int = 0
    }
}
