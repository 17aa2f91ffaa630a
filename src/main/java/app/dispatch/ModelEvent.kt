package app.dispatch

import android.content.Intent
import callback.SkitPlayer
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
 */
class ModelEvent : SkitPlayer {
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
        }
    }

    override fun onCancelled() {}
}
