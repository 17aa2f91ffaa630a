/*
 * Running downloads: AdFlags.downloads in DownloadMonitor mode 0 (progress, pause, favourite,
 * delete), or the empty state; a native ad slot below.
 */
package com.galrafen.video.doownloader.activity

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.DownloadMonitor
import app.core.ActivityHandler
import app.media.handler.MessageDispatchHandler
import com.format.dark.video.R
import config.AdFlags

/**
 * The list or the empty view is chosen once, in onCreate. If AdFlags.downloads is empty then,
 * adapter stays null and showVideoPreview only reloads the ad, even if downloads appear later.
 */
class VideoDownloadActivity : BaseActivity() {
    /**
     * Only activityCreated, viewCreated and resumed are written in this class. adLoading and
     * loading stay false here, so loadAd's guard comes down to being created and resumed.
     */
    @JvmField var adLoading = false
    @JvmField var activityCreated = false
    @JvmField var loading = false
    @JvmField var viewCreated = false
    @JvmField var resumed = true
    @JvmField val handler = MessageDispatchHandler(this, Looper.getMainLooper(), 25)
    var adapter: DownloadMonitor? = null
    lateinit var adFrame: FrameLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityCreated = true
        viewCreated = true
        setContentView(R.layout.video_download_activity)
        adFrame = findViewById(R.id.ad_frame_lat)
        // The back arrow goes through onBackPressed, the same path as the system back key, rather
        // than calling finish directly.
        findViewById<ImageView>(R.id.ic_finish).setOnClickListener { onBackPressed() }
        findViewById<TextView>(R.id.title_name).text = getString(R.string.download_record)
        val list = findViewById<RecyclerView>(R.id.recycle_view)
        val empty = findViewById<View>(R.id.empty_view)
        val downloads = AdFlags.downloads
        if (downloads.isEmpty()) {
            list.visibility = View.GONE
            empty.visibility = View.VISIBLE
        } else {
            empty.visibility = View.GONE
            list.visibility = View.VISIBLE
            // activity and downloadList are set before the adapter is attached to the
            // RecyclerView.
            adapter = DownloadMonitor(0).apply {
                activity = this@VideoDownloadActivity
                downloadList = downloads
            }
            list.layoutManager = LinearLayoutManager(this)
            list.adapter = adapter
        }
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        // Runs on every resume, including the first one after onCreate.
        loadAd()
    }

    fun loadAd() {
        if (!resumed || !activityCreated || adLoading || loading) return
        showNativeAd(1899081643258286080L, adFrame, true, ActivityHandler(this, 15))
    }

    /** Called after an ad closes: the list may have moved on meanwhile, so it is redrawn. */
    fun showVideoPreview() {
        // The safe call covers the case where no adapter was made because the list was empty at
        // creation.
        adapter?.notifyDataSetChanged()
        loadAd()
    }
}
