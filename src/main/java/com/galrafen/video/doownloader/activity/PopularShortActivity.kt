/*
 * Shows a vertical list of albums from getFilteredItems, with three fixed titles pinned to the
 * top, and shows an empty-state view instead when nothing is left. onCreate builds the binding,
 * orders the items and gives them to a SkitListAdapter. onResume moves a counter through a 1, 2, 0
 * cycle and calls loadAd, which checks the shared AdFlags before requesting a native ad into the
 * root view. The resumed and initialized flags, set by the lifecycle callbacks, also gate that
 * request.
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import config.AdFlags
import app.activity.listener.BackClickListener
import com.format.dark.video.R
import com.galrafen.video.doownloader.model.ServerSkitModelConfig
import app.media.handler.MessageDispatchHandler
import app.dispatch.EmptyStateBinding
import app.ui.FavoritesCallback
import ui.binding.ListItemBinding
import app.host.ScanLoader
import app.activity.listener.AdAnalytics
import skitlist.SkitListAdapter
import state.AppState

class PopularShortActivity : BaseActivity() {
    private var adapter: SkitListAdapter? = null
    val handler =
        MessageDispatchHandler(this, Looper.getMainLooper(), 21)
    lateinit var binding: ListItemBinding
    var initialized = false
    var isLoading = false
    /**
     * Moves through 1, 2, 0 across resumes; while AdFlags.skipNext is set, loadAd reads it to
     * decide which resume may show an ad.
     */
    private var resumeCount: Int = 0
    /**
     * False between onPause and onResume; loadAd requests an ad only while it is true.
     */
    private var resumed = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialized = true
        binding = inflateBinding()
        setContentView(binding.root.rootView)
        binding.icon.setOnClickListener(BackClickListener(this, 14))
        adapter = SkitListAdapter()
        val sortedList = getFilteredItems()
        var finalList: List<ServerSkitModelConfig.SkitAlbumDetailConfig>? = null
        // Items whose uto matches one of three titles move to the front, in the fixed order below,
        // and all other items follow. filter keeps the source order within each group, e.g. [A
        // other, B "ADDICTED TO YOUR LIPS", C "TOP-TIER BIGSHOT"] becomes [C, B, A].
        if (!sortedList.isNullOrEmpty()) {

            val rm = sortedList.filter { it.uto == "TOP-TIER BIGSHOT" }

            val blog = sortedList.filter { it.uto == "THE FAKE CINDERELLA" }

            val br = sortedList.filter { it.uto == "ADDICTED TO YOUR LIPS" }

            // Must exclude exactly the three titles above, or items would be duplicated in
            // finalList or dropped from it.
            val others = sortedList.filter {
                it.uto != "TOP-TIER BIGSHOT" &&
                        it.uto != "THE FAKE CINDERELLA" &&
                        it.uto != "ADDICTED TO YOUR LIPS"
            }

            finalList = rm + blog + br + others

        }

        // finalList is null only when getFilteredItems returned null or empty; otherwise every
        // item falls into one of the four groups, so the list is never empty.
        if (finalList.isNullOrEmpty()) {
            // let discards GONE and yields VISIBLE, so the empty view is shown.
            binding.emptyState.root.visibility = View.GONE.let { View.VISIBLE }
            binding.list.visibility = View.GONE
        } else {
            binding.emptyState.root.visibility = View.GONE
            binding.list.visibility = View.VISIBLE

            // Both values are set before the adapter is attached to the RecyclerView below.
            adapter?.let {
                it.activity = this
                it.items = finalList
            }
            binding.list.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            binding.list.adapter = adapter
        }

    }

    // Binds the layout's child views; throws with the id of the first one that is missing
    private fun inflateBinding(): ListItemBinding {
        val view = layoutInflater.inflate(R.layout.rankings_activity, null, false)
        var missingId = R.id.ad_frame_lat
        val adFrame = ViewBindings.findChildViewById<FrameLayout>(view, R.id.ad_frame_lat)
        if (adFrame != null) {
            missingId = R.id.empty_view
            val emptyView = ViewBindings.findChildViewById<View>(view, R.id.empty_view)
            if (emptyView != null) {
                val emptyState = EmptyStateBinding.bind(emptyView)
                missingId = R.id.ic_finish
                val icon = ViewBindings.findChildViewById<ImageView>(view, R.id.ic_finish)
                if (icon != null) {
                    missingId = R.id.place_view
                    val placeView = ViewBindings.findChildViewById<View>(view, R.id.place_view)
                    if (placeView != null) {
                        missingId = R.id.popular_recycleView
                        val list = ViewBindings.findChildViewById<RecyclerView>(view, R.id.popular_recycleView)
                        if (list != null) {
                            missingId = R.id.title_lat
                            // title_lat is only checked for presence; the binding keeps no
                            // reference to it.
                            if (ViewBindings.findChildViewById<RelativeLayout>(view, R.id.title_lat) != null) {
                                return ListItemBinding(view as LinearLayout, adFrame, emptyState, icon, placeView, list)
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        // The counter is incremented first and then wrapped, so successive resumes give 1, 2, 0,
        // 1, and so on.
        if (++resumeCount > 2) {
            resumeCount = 0
        }
        loadAd()
    }

    fun loadAd() {
        // Assigned before the early returns, so the callback is replaced even when no ad is
        // requested.
        AppState.callback = ScanLoader(this, 16)
        // With skipNext set, only a resume that leaves resumeCount at 2 goes on; it then resets
        // the count and clears the flag. For example, a resume giving 1 returns and the next one,
        // at 2, shows the ad. Without skipNext, paused alone blocks the request.
        if (AdFlags.skipNext) {
            if (resumeCount != 2) {
                return
            }
            resumeCount = 0
            AdFlags.skipNext = false
        } else if (AdFlags.paused) {
            return
        }
        // Blocks requests while the activity is paused or before onCreate has run.
        if (resumed && initialized) {
            showNativeAd(
                1899365429152976896L,
                binding.root,
                false,
                FavoritesCallback(this, 17)
            )
        }

    }

    /**
     * The interstitial request and the event both happen before super runs the default back
     * handling.
     */
    override fun onBackPressed() {
        showInterstitialAd(1940228629703430144L, false, null)
        AdAnalytics.logEvent("elqbbl", null)
        super.onBackPressed()
    }

}
