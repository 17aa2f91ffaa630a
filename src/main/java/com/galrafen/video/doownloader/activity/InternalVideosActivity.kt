/*
 * Shows the videos held in AdFlags.videos as a two-column grid, or an empty-state layout whose
 * retry area closes the screen when there are none. onCreate binds the child views by hand and
 * throws a NullPointerException naming any missing view. Resumes advance a cycling resumeCount and
 * call loadAd, which registers a ScanLoader as AppState.resumeAction and shows a native ad when
 * the ad flags and lifecycle flags allow. buildVideoModels turns the stored video entries into the
 * models the adapter displays.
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
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.ResolutionAdapter
import app.activity.listener.AdAnalytics
import ui.binding.ListItemBinding
import app.dispatch.EmptyStateBinding
import app.ui.FavoritesCallback
import config.AdFlags
import app.media.handler.MessageDispatchHandler
import app.host.ScanLoader
import state.AppState
import com.format.dark.video.R
import com.galrafen.video.doownloader.model.VideosModel

class InternalVideosActivity : BaseActivity() {

    lateinit var binding: ListItemBinding

    var adPending = false
    var adapter: ResolutionAdapter? = null
    var created = false
    /**
     * loadAd needs both created and resumed to be true before it shows a native ad.
     */
    var resumed = true

    val handler = MessageDispatchHandler(this, Looper.getMainLooper(), 17)
    var resumeCount = 0

    /**
     * Requests an interstitial and logs an event before the base back handling runs.
     */
    override fun onBackPressed() {
        showInterstitialAd(1940228629703430144L, false, null)
        AdAnalytics.logEvent("9ntfmj", null)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        created = true
        val view = layoutInflater.inflate(R.layout.videos_activity, null, false)
        // Every required child view must be present; a missing one is reported by its resource name
        fun missing(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val adFrame = ViewBindings.findChildViewById<FrameLayout>(view, R.id.ad_frame_lat) ?: missing(R.id.ad_frame_lat)
        val emptyView = ViewBindings.findChildViewById<View>(view, R.id.empty_view) ?: missing(R.id.empty_view)
        val emptyState = EmptyStateBinding.bind(emptyView)
        val finishIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.ic_finish) ?: missing(R.id.ic_finish)
        val placeView = ViewBindings.findChildViewById<View>(view, R.id.place_view) ?: missing(R.id.place_view)
        ViewBindings.findChildViewById<RelativeLayout>(view, R.id.title_lat) ?: missing(R.id.title_lat)
        val videoList = ViewBindings.findChildViewById<RecyclerView>(view, R.id.video_recycleView) ?: missing(R.id.video_recycleView)
        // The root must be a LinearLayout for this cast to succeed; title_lat above is checked but
        // not stored.
        binding = ListItemBinding(view as LinearLayout, adFrame, emptyState, finishIcon, placeView, videoList)
        setContentView(view)

        binding.icon.setOnClickListener { finish() }

        // The adapter is created even when the list turns out empty; it is only attached to the
        // RecyclerView in the non-empty branch.
        adapter = ResolutionAdapter(0)

        val models = buildVideoModels()
        if (models.isEmpty()) {
            binding.emptyState.emptyLayout.visibility = View.VISIBLE
            binding.list.visibility = View.GONE
            binding.emptyState.retryLayout.setOnClickListener { finish() }
        } else {
            binding.emptyState.emptyLayout.visibility = View.GONE
            binding.list.visibility = View.VISIBLE
            adapter?.apply {
                host = this@InternalVideosActivity
                // Items are rebuilt from AdFlags.videos rather than reusing models, so the adapter
                // gets a second, separately built list.
                items = buildVideoModels()
            }
            binding.list.layoutManager = GridLayoutManager(this, 2)
            binding.list.adapter = adapter
        }
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        // resumeCount runs 1, 2, 0 and repeats; a value above 2 resets it to 0.
        if (++resumeCount > 2) {
            resumeCount = 0
        }
        loadAd()
    }

    fun loadAd() {
        AppState.resumeAction = ScanLoader(this, 14)
        // With a resume ad requested, only the resume where resumeCount equals 2 goes on,
        // consuming the request and resetting the count; with no request, blockResumeAd stops the
        // ad.
        if (AdFlags.resumeRequested) {
            if (resumeCount != 2) return
            resumeCount = 0
            AdFlags.resumeRequested = false
        } else if (AdFlags.blockResumeAd) {
            return
        }
        if (resumed && created) {
            showNativeAd(1899365429152976896L, binding.root, true, FavoritesCallback(this, 15))
        }
    }

    companion object {
        const val defaultInt = 0
        @JvmStatic
        fun buildVideoModels(): ArrayList<VideosModel> {
            val result = ArrayList<VideosModel>()
            val infoList = AdFlags.videos
            if (infoList != null) {
                for (detail in infoList) {
                    val model = VideosModel()
                    model.videosUri = detail.zfkfole
                    model.scanUri = detail.hqbleqrzcjgk
                    model.videoTitle = detail.upxmqgmnjo
                    model.isShowDownloadMenu = true
                    result.add(model)
                }
            }
            return result
        }
    }
}
