/*
 * Shows the saved favorite videos in a two-column grid, or an empty-state view when none pass the
 * filter. onCreate binds the layout, sets the title and back action, filters
 * AdFlags.favoriteItems, and then fills a FavoritesAdapter or shows the empty view. onResume,
 * onPause and showAdsIfReady use the same resume counting and ad gating as the scan screen,
 * placing the native ad in the root layout.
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
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import firebase.sessions.ConfigCheck
import com.format.dark.video.R
import app.dispatch.EmptyStateBinding
import connect.TaskAdapter
import ui.binding.HomeItemBinding
import app.ui.FavoritesCallback
import adapter.FavoritesAdapter
import filter.FavoriteStreamFilter
import config.AdFlags
import app.media.handler.MessageDispatchHandler
import state.AppState
import java.util.stream.Collectors

class VideosFavoritesActivity : BaseActivity() {
    @JvmField
    var resumeCount = 0
    /**
     * Set at the start of onCreate; showAdsIfReady needs this and isResumed both true.
     */
    @JvmField
    var isCreated = false
    @JvmField
    var adapter: FavoritesAdapter? = null
    @JvmField
    var isLoaded = false

    lateinit var binding: HomeItemBinding

    @JvmField
    @get:JvmName("isScreenResumed") var isResumed = true
    /**
     * Posts to the main looper.
     */
    @JvmField
    val messageHandler: MessageDispatchHandler = MessageDispatchHandler(this, Looper.getMainLooper(), 28)

    /**
     * Requests an interstitial ad before the default back handling closes the screen.
     */
    override fun onBackPressed() {
        showInterstitialAd(1940228629703430144L, false, null)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.isCreated = true
        // Bind the layout's views; a missing view ends in the exception below
        val view = this.layoutInflater.inflate(R.layout.videos_favorites_activity, null, false)
        // missingId follows each lookup, so a null result throws with the name of the first view
        // not found.
        var missingId = R.id.ad_frame_lat
        val adFrameLat = ViewBindings.findChildViewById<FrameLayout>(view, R.id.ad_frame_lat)
        if (adFrameLat != null) {
            missingId = R.id.empty_view
            val emptyView = ViewBindings.findChildViewById<View>(view, R.id.empty_view)
            if (emptyView != null) {
                // The empty_view child has its own binding, whose root is shown or hidden below.
                val emptyState = EmptyStateBinding.bind(emptyView)
                missingId = R.id.ic_finish
                val icFinish = ViewBindings.findChildViewById<ImageView>(view, R.id.ic_finish)
                if (icFinish != null) {
                    missingId = R.id.place_view
                    val placeView = ViewBindings.findChildViewById<View>(view, R.id.place_view)
                    if (placeView != null) {
                        missingId = R.id.recycle_view
                        val recycleView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycle_view)
                        if (recycleView != null) {
                            missingId = R.id.title_lat
                            if (ViewBindings.findChildViewById<RelativeLayout>(view, R.id.title_lat) != null) {
                                missingId = R.id.title_name
                                val titleName = ViewBindings.findChildViewById<TextView>(view, R.id.title_name)
                                if (titleName != null) {
                                    val root = view as RelativeLayout
                                    val baseBinding = HomeItemBinding(root, adFrameLat, emptyState, icFinish,
                                        placeView, recycleView, titleName)
                                    this.binding = baseBinding
                                    setContentView(root)
                                    // Tapping the cover view only closes this screen.
                                    this.binding.cover.setOnClickListener({ this@VideosFavoritesActivity.finish() })
                                    this.binding.title.setText("Favorites")
                                    // Only favorites that pass FavoriteStreamFilter are shown; the
                                    // list is collected when the screen is created and is not
                                    // refreshed on resume.
                                    val list = AdFlags.favoriteItems.stream().filter(FavoriteStreamFilter(ConfigCheck(19), 29)).collect(
                                        Collectors.toList())
                                    // With no favorites the grid is hidden, the empty state is
                                    // shown, and no adapter is created, so adapter stays null.
                                    if (list.isEmpty()) {
                                        this.binding.list.setVisibility(View.GONE)
                                        (binding.emptyState.root as LinearLayout).setVisibility(LinearLayout.VISIBLE)
                                        return
                                    }
                                    this.binding.list.setVisibility(View.VISIBLE)
                                    (this.binding.emptyState.root as LinearLayout).setVisibility(LinearLayout.GONE)
                                    // The adapter gets this activity, the filtered list and a null
                                    // callback before it is attached to the grid.
                                    this.adapter = FavoritesAdapter()
                                    this.adapter!!.activity = this
                                    this.adapter!!.items = list
                                    this.adapter!!.callback = null
                                    // Two columns per row.
                                    binding.list.setLayoutManager(GridLayoutManager(this, 2))
                                    this.binding.list.setAdapter(this.adapter)
                                    return
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup above returned null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }


    override fun onPause() {
        super.onPause()
        this.isResumed = false
    }

    /**
     * resumeCount runs 1, 2, 0, so while a refresh is pending every third resume may show an ad.
     */
    override fun onResume() {
        super.onResume()
        this.isResumed = true
        this.resumeCount++
        if (this.resumeCount > 2) {
            this.resumeCount = 0
        }
        showAdsIfReady()
    }

    /**
     * Sets the shared AppState.callback to this screen, then applies the pending-refresh and
     * blocked checks before asking for a native ad.
     */
    fun showAdsIfReady() {
        AppState.callback = FavoritesCallback(this, 20)
        if (AdFlags.pendingRefresh) {
            if (this.resumeCount != 2) {
                return
            }
            this.resumeCount = 0
            AdFlags.pendingRefresh = false
        } else if (AdFlags.blocked) {
            return
        }
        if (this.isResumed && this.isCreated) {
            // The ad is placed in the root layout, not in the ad_frame_lat frame that was also
            // bound.
            showNativeAd(1899081643258286080L, binding.root, true, TaskAdapter(this, 20))
        }
    }

    companion object {
        const val INITIAL_STATE: Int = 0
    }
}
