/*
 * Shows the items from AdFlags.searchItems in a two-column grid under a SearchView, switches to an
 * empty-state panel when there is nothing to show, and places native and interstitial ads.
 * onCreate looks up each required child view in turn, builds LayoutBinding from them, styles the
 * search text field and fills the grid with the full list. The companion's applyFilter narrows
 * that same list by a query and passes the result to showResults, which rebuilds the grid or shows
 * the empty panel. onResume and onPause keep resumed and resumeCount current, and loadAd reads
 * them to decide whether to request a native ad into the ad frame.
 */
package com.galrafen.video.doownloader.activity

import app.activity.listener.AdAnalytics
import app.activity.listener.SearchClickListener
import search.SearchResultAdapter
import android.os.Bundle
import android.os.Looper
import androidx.viewbinding.ViewBindings
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import appcontext.AppContextProvider
import androidx.core.content.ContextCompat
import com.format.dark.video.R
import connect.TaskAdapter
import app.dispatch.EmptyStateBinding
import app.ui.FavoritesCallback
import filter.FavoriteStreamFilter
import config.AdFlags
import app.media.handler.MessageDispatchHandler
import loaders.ScanLoader
import search.QueryMatcher
import state.AppState
import views.LayoutBinding
import java.util.stream.Collectors

class SearchActivity : BaseActivity() {
    var searchLoaded = false

    /**
     * Moves 0→1→2→0 over successive resumes. While AdFlags.throttled is set, loadAd goes ahead
     * only on the resume that leaves it at 2.
     */
    var resumeCount = 0
    lateinit var binding: LayoutBinding
    /**
     * Cleared in onPause and set again in onResume; loadAd needs it true, so no native ad is
     * requested while the activity is paused.
     */
    var resumed: Boolean = true
    /**
     * onDestroy calls removeCallbacksAndMessages on it with this activity as the argument and
     * ignores any exception.
     */
    val handler: MessageDispatchHandler =
        MessageDispatchHandler(this, Looper.getMainLooper(), 23)
    /**
     * Set at the start of onCreate. Together with resumed, it gates the native ad request in
     * loadAd.
     */
    var created = false
    /**
     * Assigned in onCreate, and replaced by a fresh instance on every non-empty showResults call.
     */
    var adapter: SearchResultAdapter? = null

    override fun onBackPressed() {
        // The interstitial request and the analytics event both come before the default back
        // handling runs.
        showInterstitialAd(1940228629703430144L, false, null)
        AdAnalytics.logEvent("nmxdr8", null)
        super.onBackPressed()
    }


    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        created = true
        val inflate: View =
            layoutInflater.inflate(R.layout.search_activity, null as ViewGroup?, false)
        // i always holds the ID of the view being looked up. If any lookup returns null, control
        // falls out of the nested ifs to the throw at the end, which names that ID. For example, a
        // layout without ic_finish fails with R.id.ic_finish.
        var i = R.id.ad_frame_lat
        val frameLayout: FrameLayout? =
            ViewBindings.findChildViewById<FrameLayout>(inflate, R.id.ad_frame_lat)
        if (frameLayout != null) {
            i = R.id.empty_view
            val findChildViewById: View? = ViewBindings.findChildViewById<View>(inflate, R.id.empty_view)
            if (findChildViewById != null) {
                val emptyBinding: EmptyStateBinding = EmptyStateBinding.bind(findChildViewById)
                i = R.id.ic_finish
                val imageView: ImageView? =
                    ViewBindings.findChildViewById<ImageView>(inflate, R.id.ic_finish)
                if (imageView != null) {
                    i = R.id.place_view
                    val placeView: View? =
                        ViewBindings.findChildViewById<View>(inflate, R.id.place_view)
                    if (placeView != null) {
                        i = R.id.search_recycle_view
                        val recyclerView: RecyclerView? =
                            ViewBindings.findChildViewById<RecyclerView>(
                                inflate,
                                R.id.search_recycle_view
                            )
                        if (recyclerView != null) {
                            i = R.id.searchView
                            val searchView: SearchView? =
                                ViewBindings.findChildViewById<SearchView>(inflate, R.id.searchView)
                            if (searchView != null) {
                                i = R.id.title_lat
                                // title_lat is only checked for presence and is not stored in the
                                // binding.
                                if (ViewBindings.findChildViewById<RelativeLayout>(
                                        inflate,
                                        R.id.title_lat
                                    ) != null
                                ) {
                                    // The inflated root must be a RelativeLayout; any other root
                                    // type throws ClassCastException here.
                                    val root = inflate as RelativeLayout
                                    binding = LayoutBinding(
                                        root,
                                        frameLayout,
                                        emptyBinding,
                                        imageView,
                                        placeView,
                                        recyclerView,
                                        searchView,
                                        7
                                    )
                                    setContentView(root)
                                    (binding.finishIcon as ImageView).setOnClickListener(SearchClickListener(this, 0))
                                    (binding.searchView as SearchView).setIconifiedByDefault(false)
                                    // Guards the lookup of the SearchView's inner text field. If
                                    // that view is missing or is not an EditText, the cast throws,
                                    // the exception is swallowed, and the default text colours
                                    // remain.
                                    try {
                                        val searchEditText: TextView =
                                            (binding.searchView as SearchView).findViewById<View>(
                                                R.id.search_src_text
                                            ) as EditText
                                        searchEditText.setTextColor(
                                            ContextCompat.getColor(
                                                AppContextProvider.getContext(),
                                                R.color.search_color
                                            )
                                        )
                                        searchEditText.setHintTextColor(
                                            ContextCompat.getColor(
                                                AppContextProvider.getContext(),
                                                R.color.search_color_hint
                                            )
                                        )
                                    } catch (unused: Exception) {
                                    }
                                    (binding.searchView as SearchView).setOnQueryTextListener(
                                        ScanLoader(
                                            this, 17
                                        )
                                    )
                                    this.adapter = SearchResultAdapter()
                                    // This is the same source that applyFilter filters later, so
                                    // the screen opens with the unfiltered list.
                                    val list = AdFlags.searchItems

                                    // A null or empty list shows the empty view here.
                                    if (list != null && !list.isEmpty()) {
                                        ((binding.emptyState as EmptyStateBinding).root as LinearLayout).visibility =
                                            View.GONE
                                        (binding.recyclerView as RecyclerView).visibility =
                                            View.VISIBLE
                                        // adapter was assigned just above, so this block always
                                        // runs. Context and items are set before the adapter is
                                        // attached to the RecyclerView.
                                        adapter?.apply {
                                            context = this@SearchActivity
                                            items = list
                                        }
                                        (binding.recyclerView as RecyclerView).layoutManager =
                                            GridLayoutManager(this, 2)
                                        (binding.recyclerView as RecyclerView).adapter = adapter
                                        // Both branches return, so the throw below runs only when
                                        // a required view is missing.
                                        return
                                    }
                                    ((binding.emptyState as EmptyStateBinding).root as LinearLayout).visibility =
                                        View.VISIBLE
                                    (binding.recyclerView as RecyclerView).visibility = View.GONE
                                    return
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(i)}")
    }

    /**
     * A null or empty list shows the empty panel and attaches a click listener to its action
     * layout. The empty branch in onCreate does not attach that listener. Any other list replaces
     * the adapter and layout manager outright.
     */
    fun showResults(list: List<Any?>?) {
        if (list == null || list.isEmpty()) {
            ((binding.emptyState as EmptyStateBinding).root as LinearLayout).visibility =
                View.VISIBLE
            (binding.recyclerView as RecyclerView).visibility = View.GONE
            ((binding.emptyState as EmptyStateBinding).actionLayout as LinearLayout).setOnClickListener(
                SearchClickListener(this, 1)
            )
            return
        }
        ((binding.emptyState as EmptyStateBinding).root as LinearLayout).visibility =
            View.GONE
        (binding.recyclerView as RecyclerView).visibility = View.VISIBLE
        // Each call creates a new adapter instead of updating the old one, so every filter result
        // rebinds the grid from scratch.
        adapter = SearchResultAdapter()
        (binding.recyclerView as RecyclerView).layoutManager =
            GridLayoutManager(this, 2)
        adapter?.apply {
            context = this@SearchActivity
            items = list
        }
        (binding.recyclerView as RecyclerView).adapter = adapter
    }

    public override fun onDestroy() {
        super.onDestroy()
        try {
            // Wrapped in try so that any exception from clearing the handler does not interrupt
            // teardown.
            handler.removeCallbacksAndMessages(this)
        } catch (unused: Exception) {
        }
    }

    public override fun onPause() {
        super.onPause()
        resumed = false
    }

    public override fun onResume() {
        super.onResume()
        resumed = true
        // Wraps back to 0 once it passes 2, so the count stays bounded across repeated resumes.
        resumeCount++
        if (resumeCount > 2) {
            resumeCount = 0
        }
        // loadAd runs on every resume, after resumed and resumeCount have been updated.
        loadAd()
    }

    fun loadAd() {
        // The callback is installed on every call, even when the method then returns without
        // requesting an ad.
        AppState.adCallback = FavoritesCallback(this, 18)
        // With throttling on, a request goes through only when resumeCount is 2. The count and the
        // flag are then reset, so the next calls fall through to the adsDisabled check. Example:
        // resume 1 leaves count 1 and returns; resume 2 leaves count 2, resets it to 0, clears
        // throttled and requests the ad.
        if (AdFlags.throttled) {
            if (resumeCount != 2) {
                return
            }
            resumeCount = 0
            AdFlags.throttled = false
        } else if (AdFlags.adsDisabled) {
            return
        }
        // Requires both flags, so a call made while paused or before onCreate requests nothing.
        if (resumed && created) {
            showNativeAd(
                1899274523409387520L,
                this.binding.adFrame as FrameLayout,
                true,
                TaskAdapter(this, 16)
            )
        }
    }

    companion object {
        @JvmField
        val defaultIndex = 0

        // An empty query shows the whole list, otherwise only the matching items.
        @JvmStatic
        fun applyFilter(activity: SearchActivity, query: String?) {
            val favorites: List<Any?>? = AdFlags.searchItems
            if (TextUtils.isEmpty(query)) {
                activity.showResults(favorites)
                return
            }
            // If searchItems is null, the safe calls give null, and showResults then shows the
            // empty panel. Otherwise only the elements accepted by the FavoriteStreamFilter built
            // around the query are kept.
            var list: List<Any?>? =
                favorites?.stream()?.filter(
                    FavoriteStreamFilter(
                        QueryMatcher(
                            query,
                            2
                        ), 28
                    )
                )?.collect(
                    Collectors.toList()
                )
            activity.showResults(list)
        }
    }
}
