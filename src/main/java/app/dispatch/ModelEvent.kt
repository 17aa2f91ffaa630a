package app.dispatch

import adapter.DownloadMonitor
import adapter.FavoritesAdapter
import android.content.Intent
import callback.ActivityHandler
import callback.SkitPlayer
import com.galrafen.video.doownloader.activity.VideoPlayActivity
import com.galrafen.video.doownloader.model.DownloadVideoModel
import com.galrafen.video.doownloader.model.VideosModel
import config.AdFlags
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.galrafen.video.doownloader.activity.BaseActivity
import com.galrafen.video.doownloader.activity.LocalVideosActivity
import com.galrafen.video.doownloader.fragment.VideoFragment

/**
 * One name, two roles (as the callers use it):
 * - the view binding of skit_cover_fragment (root, the included empty state, the cover grid);
 * - the follow-up BaseActivity.showInterstitialAd runs once the interstitial is over, chosen by
 *   [kind] over two captured values.
 *   Kind 24: the favourites tab's "go local videos" row; opens LocalVideosActivity.
 *   Kind 9: a favourites row (its FavoritesAdapter, the download); plays the downloaded video.
 * - the delete-dialog action of a running download (kind 7: the download, its DownloadMonitor):
 *   confirming removes it from the system's downloads and from the list.
 */
class ModelEvent : SkitPlayer, ActivityHandler {
    @JvmField
    val kind: Int

    @JvmField
    var first: Any? = null

    @JvmField
    var second: Any? = null

    lateinit var root: View
    lateinit var emptyState: EmptyStateBinding
    lateinit var recycler: RecyclerView

    constructor(root: RelativeLayout, emptyState: EmptyStateBinding, recycler: RecyclerView) {
        this.kind = -1
        this.root = root
        this.emptyState = emptyState
        this.recycler = recycler
    }

    constructor(kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    override fun onPlayRequested() {
        when (kind) {
            24 -> {
                val fragment = first as VideoFragment
                val activity = second as BaseActivity
                fragment.startActivity(Intent(activity, LocalVideosActivity::class.java))
            }
            9 -> {
                val activity = (first as FavoritesAdapter).activity ?: return
                val video = (second as DownloadVideoModel?)?.scanedVideoModel ?: return
                val model = VideosModel().apply { videosUri = video.url; videoTitle = video.fileName }
                activity.startActivity(Intent(activity, VideoPlayActivity::class.java).putExtra("videoModel", model))
            }
        }
    }

    override fun onConfirmed() {
        if (kind != 7) return
        val download = first as DownloadVideoModel? ?: return
        val monitor = second as DownloadMonitor
        monitor.downloadManager.remove(download.downloadId)
        AdFlags.downloads.remove(download)
        monitor.downloadList?.remove(download)
        monitor.notifyDataSetChanged()
    }

    override fun onCancelled() {}
}
