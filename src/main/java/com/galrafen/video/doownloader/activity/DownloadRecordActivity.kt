/*
 * Shows the download records held in AdFlags.records as a vertical list, or an empty-state layout
 * whose retry area closes the screen when there are none. onCreate binds the layout's child views
 * by hand, then chooses between the list and the empty state. Every onResume advances a cycling
 * resumeCount and calls loadAd, which registers a ScanLoader as AppState.resumeAction and shows a
 * native ad over the root view when the ad flags and lifecycle flags allow. Back presses request
 * an interstitial and log an event before the base handling.
 */
package com.galrafen.video.doownloader.activity

import android.os.Bundle
import android.os.Looper
import androidx.viewbinding.ViewBindings
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.DownloadMonitor
import app.activity.listener.AdAnalytics
import ui.binding.HomeItemBinding
import app.dispatch.EmptyStateBinding
import app.ui.FavoritesCallback
import config.AdFlags
import app.media.handler.MessageDispatchHandler
import app.host.ScanLoader
import state.AppState
import com.format.dark.video.R

class DownloadRecordActivity : BaseActivity() {

    lateinit var binding: HomeItemBinding

    var adPending = false
    var adapter: DownloadMonitor? = null
    /**
     * created is set in onCreate and resumed follows onResume and onPause; loadAd shows a native
     * ad only when both are true.
     */
    var created = false
    var resumed = true

    val handler = MessageDispatchHandler(this, Looper.getMainLooper(), 15)
    var resumeCount = 0

    /**
     * The interstitial request and the analytics event come before super.onBackPressed, so they
     * run before the base back handling.
     */
    override fun onBackPressed() {
        showInterstitialAd(1940228629703430144L, false, null)
        AdAnalytics.logEvent("sdpj9g", null)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        created = true
        val view = layoutInflater.inflate(R.layout.video_download_record_activity, null, false)
        // Every required child view must be present; a missing one is reported by its resource name
        fun missing(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val adFrame = ViewBindings.findChildViewById<FrameLayout>(view, R.id.ad_frame_lat) ?: missing(R.id.ad_frame_lat)
        val emptyView = ViewBindings.findChildViewById<View>(view, R.id.empty_view) ?: missing(R.id.empty_view)
        val emptyState = EmptyStateBinding.bind(emptyView)
        val finishIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.ic_finish) ?: missing(R.id.ic_finish)
        val placeView = ViewBindings.findChildViewById<View>(view, R.id.place_view) ?: missing(R.id.place_view)
        val recycleView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycle_view) ?: missing(R.id.recycle_view)
        // title_lat is looked up only to confirm it exists; it is not kept in the binding.
        ViewBindings.findChildViewById<RelativeLayout>(view, R.id.title_lat) ?: missing(R.id.title_lat)
        val titleName = ViewBindings.findChildViewById<TextView>(view, R.id.title_name) ?: missing(R.id.title_name)
        // The root is cast to RelativeLayout, so the layout's top-level view must be one,
        // otherwise a ClassCastException is thrown.
        binding = HomeItemBinding(view as RelativeLayout, adFrame, emptyState, finishIcon, placeView, recycleView, titleName)
        setContentView(view)

        binding.cover.setOnClickListener { finish() }
        binding.title.text = getString(R.string.download_record)

        val records = AdFlags.records
        if (records.isEmpty()) {
            binding.list.visibility = View.GONE
            binding.emptyState.emptyLayout.visibility = View.VISIBLE
            binding.emptyState.retryLayout.setOnClickListener { finish() }
        } else {
            binding.list.visibility = View.VISIBLE
            binding.emptyState.emptyLayout.visibility = View.GONE
            adapter = DownloadMonitor(1).apply {
                activity = this@DownloadRecordActivity
                downloadList = records
            }
            binding.list.layoutManager = LinearLayoutManager(this)
            binding.list.adapter = adapter
        }

        AdAnalytics.logEvent("aatpzd", null)
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        // resumeCount cycles 1, 2, 0, 1, 2, 0 across resumes: the third resume pushes it to 3,
        // which resets it to 0.
        if (++resumeCount > 2) {
            resumeCount = 0
        }
        loadAd()
    }

    fun loadAd() {
        AppState.resumeAction = ScanLoader(this, 13)
        if (AdFlags.resumeRequested) {
            // While a resume ad is requested, only a resume that leaves resumeCount at 2
            // continues; it then resets the count and clears the request. When no request is
            // pending, blockResumeAd suppresses the ad.
            if (resumeCount != 2) return
            resumeCount = 0
            AdFlags.resumeRequested = false
        } else if (AdFlags.blockResumeAd) {
            return
        }
        if (resumed && created) {
            showNativeAd(1899081643258286080L, binding.root, true, FavoritesCallback(this, 14))
        }
    }

    companion object {
        const val defaultInt = 0
    }
}
