/*
 * Shows five fixed resolution entries for a scanned video passed in through the intent, and when
 * the download button is tapped hands that video's URL to the system DownloadManager and opens
 * VideoDownloadActivity. Each resume updates a foreground flag and a cycling counter, then calls
 * tryShowAd, which shows a native ad only if AdFlags, the counter and the activity state allow it.
 * Pressing back requests an interstitial and logs an event before finishing.
 */
package com.galrafen.video.doownloader.activity

import android.app.DownloadManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Looper

import androidx.recyclerview.widget.LinearLayoutManager

import ui.binding.VideoResolutionBinding

import adapter.ResolutionAdapter

import com.galrafen.video.doownloader.model.DownloadVideoModel
import com.galrafen.video.doownloader.model.ScanedVideoModel
import com.galrafen.video.doownloader.model.VideoResolutionModel

import app.host.ScanLoader

import state.AppState

import app.core.ActivityHandler

import app.activity.listener.AdAnalytics
import common.MainHandler
import config.AdFlags

class VideosResolutionActivity : BaseActivity() {
    private var adapter: ResolutionAdapter? = null
    private lateinit var binding: VideoResolutionBinding
    var videoModel: ScanedVideoModel? = null
    @JvmField
    var pendingLoad = false
    /**
     * Read by tryShowAd: while AdFlags.skipNext is set, an ad is attempted only when this equals
     * 2.
     */
    private var resumeCount = 0
    var created = false

    /**
     * Starts true, is cleared in onPause and set again in onResume, so tryShowAd does nothing
     * while the screen is in the background.
     */
    private var isResumed = true
    val handler = MainHandler(this, Looper.getMainLooper(), 1)

    override fun onBackPressed() {
        showInterstitialAd(1940228629703430144L, false, null)
        AdAnalytics.logEvent("swk165", null)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        created = true
        // The safe cast yields null if the extra is missing or of another type.
        videoModel = intent.getSerializableExtra("video_model") as? ScanedVideoModel

        binding =  VideoResolutionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.icFinish.setOnClickListener {
            onBackPressed()
        }

        binding.titleName.text = "Video Resolution"
        binding.startDownloadVideoLat.setOnClickListener {
            // With a null videoModel the tap does nothing, because startDownload is reached only
            // through let.
            videoModel?.let { startDownload(it) }
        }

        binding.recycleView.layoutManager = LinearLayoutManager(this)
        adapter = ResolutionAdapter(1)
        // Every entry is marked "available" no matter which video was passed in.
        val list: ArrayList<VideoResolutionModel> = arrayListOf(
            VideoResolutionModel().apply {
                resolutionName = "Ultra Hd"
                resolutionStatus = "available"
            },
            VideoResolutionModel().apply {
                resolutionName = "Full Hd"
                resolutionStatus = "available"
            },
            VideoResolutionModel().apply {
                resolutionName = "Hd"
                resolutionStatus = "available"
            },
            VideoResolutionModel().apply {
                resolutionName = "Sd"
                resolutionStatus = "available"
            },
            VideoResolutionModel().apply {
                resolutionName = "VGA"
                resolutionStatus = "available"
            }
        )
        adapter?.items = list
        adapter?.host = videoModel
        binding.recycleView.adapter = adapter
    }

    override fun onPause() {
        super.onPause()
        isResumed = false
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
        // The counter goes 1, 2, then wraps back to 0 on the third resume.
        resumeCount++
        if (resumeCount > 2) resumeCount = 0
        // Called after isResumed and resumeCount are updated, so the check sees this resume's
        // values.
        tryShowAd()
    }

    fun tryShowAd() {
        // Replaced on every call, even when no ad ends up shown.
        AppState.activityHandler = ActivityHandler(this, 17)
        // Example with skipNext set: first resume, count 1, returns; second resume, count 2,
        // resets the count, clears the flag and goes on to the remaining checks. Without skipNext,
        // only an ad load in progress stops it here.
        if (AdFlags.skipNext) {
            if (resumeCount != 2) return
            resumeCount = 0
            AdFlags.skipNext = false
        } else {
            if (AdFlags.isLoading) return
        }

        if (!isResumed) return
        if (!created) return

        showNativeAd(1899081643258286080L, binding.adFrameLat, true, ScanLoader(this, 22))
    }

    /** Hands the chosen video to the system DownloadManager, records it and opens the running downloads. */
    fun startDownload(video: ScanedVideoModel) {
        // The notification title and the file name in the public Downloads folder both come from
        // video.fileName.
        val request = DownloadManager.Request(Uri.parse(video.url)).setTitle(video.fileName)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, video.fileName)
        val download = DownloadVideoModel()
        download.scanedVideoModel = video
        // The id returned by enqueue is kept with the video, and the record is added to the shared
        // AdFlags.downloads list before the downloads screen opens.
        download.downloadId = (getSystemService(DOWNLOAD_SERVICE) as DownloadManager).enqueue(request)
        AdFlags.downloads.add(download)
        startActivity(Intent(this, VideoDownloadActivity::class.java))
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
