/*
 * Builds a screen of banner and list sections. onCreate inflates the layout, checks that every
 * required child view exists, wraps them in a MainFragmentBinding, sets up the banner, and starts
 * one IO coroutine per section loader after swapping each section's list for its loading view.
 * onResume starts two more section loads and then calls refreshData. refreshData uses the AdFlags
 * throttle and suppression flags, the refreshCount cycle and the isResumed and isCreated flags to
 * decide whether a native ad is shown. onCreate also picks between a service dialog and a fallback
 * by matching the cached config key against a list taken from the global config.
 */
package com.galrafen.video.doownloader.activity

import adapter.HomeBannerAdapter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.viewbinding.ViewBindings
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import cache.ConfigCache
import app.ui.FavoritesCallback
import com.airbnb.lottie.LottieAnimationView
import com.format.dark.video.R
import com.google.android.material.imageview.ShapeableImageView
import com.galrafen.video.doownloader.model.GlobalAppConfigModel
import com.galrafen.video.doownloader.model.ServerSkitModelConfig
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import config.AdFlags
import ui.binding.MainFragmentBinding
import app.dispatch.EmptyStateBinding
import app.media.handler.MessageDispatchHandler
import home.ActionClickListener
import app.activity.listener.AdAnalytics
import home.SectionDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listener.BannerClickListener
import app.host.ScanLoader
import service.ServiceFallback
import state.AppState

class MainShortActivity : BaseActivity() {
    /**
     * Counts resumes in a cycle of 1, 2, 0: onResume increments it and wraps anything above 2 back
     * to 0, and refreshData resets it to 0 when a throttled ad is let through.
     */
    var refreshCount = 0
    /**
     * Set at the very start of onCreate; refreshData shows an ad only when both this and isResumed
     * are true.
     */
    var isCreated = false
    var isLoading = false
    var dispatcher: SectionDispatcher? = null

    /**
     * Assigned in onCreate, so onResume and refreshData rely on onCreate having run first.
     */
    lateinit var binding: MainFragmentBinding
    val mainHandler = Handler(Looper.getMainLooper())

    companion object {
        @JvmField
        val INITIAL_INDEX = 0

        // Picks the albums of three titles and returns them in a fixed order; null for a null or empty list
        @JvmStatic
        fun orderByTier(input: List<ServerSkitModelConfig.SkitAlbumDetailConfig>?): List<ServerSkitModelConfig.SkitAlbumDetailConfig>? {
            // A non-empty list holding none of the three titles yields an empty list, not null.
            if (input.isNullOrEmpty()) return null

            val g3 = input.filter { it.uto == "TOP-TIER BIGSHOT" }
            val g2 = input.filter { it.uto == "THE FAKE CINDERELLA" }
            val g1 = input.filter { it.uto == "ADDICTED TO YOUR LIPS" }
            // The result holds the third filter's albums, then the second's, then the first's.
            // Each group keeps its input order and any duplicates, matching is exact and
            // case-sensitive, and albums with any other title are dropped. Example: [A "TOP-TIER
            // BIGSHOT", B other, C "ADDICTED TO YOUR LIPS"] gives [C, A].
            return g1 + g2 + g3
        }
    }

    /**
     * Cleared in onPause and set again in onResume just before refreshData, so an ad is requested
     * only while the screen is in the foreground; Java callers see the getter as isScreenResumed.
     */
    @get:JvmName("isScreenResumed") var isResumed = true
    val messageHandler = MessageDispatchHandler(this, Looper.getMainLooper(), 19)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before anything else, so the flag is already true for any later refreshData call.
        isCreated = true
        // Inflated without a parent; it becomes the content view only after every child has been
        // checked.
        val rootView = layoutInflater.inflate(R.layout.main_short_activity, null, false)

        // every child view is required; a missing one aborts with its resource name
        fun findView(id: Int): View? = ViewBindings.findChildViewById<View>(rootView, id)
        // Returns Nothing, so each elvis branch type-checks and the resulting value is the
        // non-null view.
        fun missing(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))

        // Each lookup casts to the expected widget type. A view of another type throws
        // ClassCastException, and an absent one goes through missing.
        val adFrameLat = findView(R.id.ad_frame_lat) as FrameLayout? ?: missing(R.id.ad_frame_lat)
        val banner = findView(R.id.banner) as Banner<*, *>? ?: missing(R.id.banner)
        val droppedLoadingAnim = findView(R.id.dropped_loading_anim) as LottieAnimationView?
            ?: missing(R.id.dropped_loading_anim)
        val droppedRecycleView = findView(R.id.dropped_recycle_view) as RecyclerView?
            ?: missing(R.id.dropped_recycle_view)
        val emptyView = findView(R.id.empty_view) ?: missing(R.id.empty_view)
        val emptyBinding = EmptyStateBinding.bind(emptyView)
        val favAnim = findView(R.id.fav_anim) as LottieAnimationView? ?: missing(R.id.fav_anim)
        val favRecycleView = findView(R.id.fav_recycle_view) as RecyclerView? ?: missing(R.id.fav_recycle_view)
        val hotPopularLoadingAnim = findView(R.id.hot_popular_loading_anim) as LottieAnimationView?
            ?: missing(R.id.hot_popular_loading_anim)
        val hotPopularRecycleView = findView(R.id.hot_popular_recycle_view) as RecyclerView?
            ?: missing(R.id.hot_popular_recycle_view)
        val icLargeDrama = findView(R.id.ic_large_drama) as ShapeableImageView? ?: missing(R.id.ic_large_drama)
        val icSearchLat = findView(R.id.ic_search_lat) as RelativeLayout? ?: missing(R.id.ic_search_lat)
        val icSetLat = findView(R.id.ic_set_lat) as RelativeLayout? ?: missing(R.id.ic_set_lat)
        val icSmallDrama = findView(R.id.ic_small_drama) as ShapeableImageView? ?: missing(R.id.ic_small_drama)
        val icSmallFinish = findView(R.id.ic_small_finish) as ImageView? ?: missing(R.id.ic_small_finish)
        val keepLoadingAnim = findView(R.id.keep_loading_anim) as LottieAnimationView?
            ?: missing(R.id.keep_loading_anim)
        val keepWatchingRecycleView = findView(R.id.keep_watching_recycle_view) as RecyclerView?
            ?: missing(R.id.keep_watching_recycle_view)
        val largeRecommendation = findView(R.id.largeRecommendation) as RelativeLayout?
            ?: missing(R.id.largeRecommendation)
        val latBtmRecommend = findView(R.id.lat_btm_recommend) as FrameLayout? ?: missing(R.id.lat_btm_recommend)
        val latFav = findView(R.id.lat_fav) as LinearLayout? ?: missing(R.id.lat_fav)
        val latFresh = findView(R.id.lat_fresh) as LinearLayout? ?: missing(R.id.lat_fresh)
        val latJustDropped = findView(R.id.lat_just_dropped) as LinearLayout? ?: missing(R.id.lat_just_dropped)
        val latKeepWatching = findView(R.id.lat_keep_watching) as LinearLayout? ?: missing(R.id.lat_keep_watching)
        val latLoveHate = findView(R.id.lat_love_hate) as LinearLayout? ?: missing(R.id.lat_love_hate)
        val latPopular = findView(R.id.lat_popular) as LinearLayout? ?: missing(R.id.lat_popular)
        // This view and play_button are checked for presence but not kept, because the binding
        // takes no parameter for them.
        findView(R.id.lat_small_drama) as RelativeLayout? ?: missing(R.id.lat_small_drama)
        val latSmallRecommendation = findView(R.id.lat_small_recommendation) as RelativeLayout?
            ?: missing(R.id.lat_small_recommendation)
        val latYourMissed = findView(R.id.lat_your_missed) as LinearLayout? ?: missing(R.id.lat_your_missed)
        val loveHateLoadingAnim = findView(R.id.love_hate_loading_anim) as LottieAnimationView?
            ?: missing(R.id.love_hate_loading_anim)
        val loveHateRecycleView = findView(R.id.love_hate_recycle_view) as RecyclerView?
            ?: missing(R.id.love_hate_recycle_view)
        val numberLoadingAnim = findView(R.id.number_loading_anim) as LottieAnimationView?
            ?: missing(R.id.number_loading_anim)
        val placeView = findView(R.id.place_view) ?: missing(R.id.place_view)
        findView(R.id.play_button) as ImageButton? ?: missing(R.id.play_button)
        val shortDramaRecycleView = findView(R.id.short_drama_recycle_view) as RecyclerView?
            ?: missing(R.id.short_drama_recycle_view)
        val txtKeepWatchingEpisodes = findView(R.id.txt_keep_watching_episodes) as TextView?
            ?: missing(R.id.txt_keep_watching_episodes)
        val txtLargeName = findView(R.id.txt_large_name) as TextView? ?: missing(R.id.txt_large_name)
        val yourMissedLoadingAnim = findView(R.id.your_missed_loading_anim) as LottieAnimationView?
            ?: missing(R.id.your_missed_loading_anim)
        val yourMissedRecycleView = findView(R.id.your_missed_recycle_view) as RecyclerView?
            ?: missing(R.id.your_missed_recycle_view)

        // The layout root must be a RelativeLayout, otherwise this cast throws.
        val rootLayout = rootView as RelativeLayout
        // Arguments are positional and must follow the constructor's parameter order; swapping two
        // views of the same type would still compile but wire the wrong views.
        binding = MainFragmentBinding(
            rootLayout, adFrameLat, banner, droppedLoadingAnim, droppedRecycleView, emptyBinding,
            favAnim, favRecycleView, hotPopularLoadingAnim, hotPopularRecycleView, icLargeDrama,
            icSearchLat, icSetLat, icSmallDrama, icSmallFinish, keepLoadingAnim,
            keepWatchingRecycleView, largeRecommendation, latBtmRecommend, latFav,
            latFresh, latJustDropped, latKeepWatching, latLoveHate,
            latPopular, latSmallRecommendation, latYourMissed, loveHateLoadingAnim,
            loveHateRecycleView, numberLoadingAnim, placeView, shortDramaRecycleView, txtKeepWatchingEpisodes,
            txtLargeName, yourMissedLoadingAnim, yourMissedRecycleView
        )
        setContentView(rootLayout)
        binding.headerBar.setOnClickListener(ActionClickListener(this, 2))
        binding.searchBar.setOnClickListener(ActionClickListener(this, 3))
        //banner
        val bannerList = filterByTag("banner")
        Log.d("MainShortActivity", "initBannerView banner list: ${bannerList?.size}")
        val mBannerAdapter = HomeBannerAdapter(this, bannerList)
        binding.banner.setAdapter(mBannerAdapter)
            .setIndicator(CircleIndicator(this))
            .setOnBannerListener(BannerClickListener(20, this, bannerList))

        // Each section below follows one pattern: hide its list, show its loading view, then run
        // its loader on an IO coroutine bound to the activity's lifecycle. The loads therefore run
        // concurrently and are cancelled when the activity is destroyed. The loader runs after
        // launch returns, so this catch covers only the visibility changes and the launch call.
        try {
            binding.gridList.visibility = View.GONE
            binding.spinner.visibility = View.VISIBLE
            lifecycleScope.launch(Dispatchers.IO) {
                loadRecommendations(this@MainShortActivity)
            }
        } catch (e: Exception) {

        }

        binding.recommendList.visibility = View.GONE
        binding.loadingAnim.visibility = View.VISIBLE
        lifecycleScope.launch(Dispatchers.IO) {
            loadKeepWatching(this@MainShortActivity)
        }

        binding.sectionF.visibility = View.GONE
        binding.tabAnim.visibility = View.VISIBLE
        lifecycleScope.launch(Dispatchers.IO) {
            loadFresh(this@MainShortActivity)
        }

        binding.sectionC.visibility = View.GONE
        binding.tabList.visibility = View.VISIBLE
        lifecycleScope.launch(Dispatchers.IO) {
            loadLoveHate(this@MainShortActivity)
        }

        binding.sectionD.visibility = View.GONE
        binding.hintAnim.visibility = View.VISIBLE
        lifecycleScope.launch(Dispatchers.IO) {
            loadYourMissed(this@MainShortActivity)
        }

        // With no data, the empty-state layout is shown and its action area is given a click
        // listener.
        if (AdFlags.dataList.isNullOrEmpty()){
            binding.includeEmpty.emptyLayout.visibility = View.VISIBLE
            binding.includeEmpty.actionLayout.setOnClickListener(ActionClickListener(this, 0))
        }

        // the service is offered when the current key is in the comma-separated list of the global config
        val secondConfig: GlobalAppConfigModel.GlobalSecondAppConfigModel? = AdFlags.secondConfig
        val currentConfigKey = ConfigCache.currentConfigKey()
        // Entries are not trimmed, so the key matches only an entry without surrounding spaces,
        // and the comparison ignores case. Example: "a,B,c" with key "b" matches. A null config or
        // a null field leaves the list null and the flag false.
        val list = secondConfig?.fgesazjqrc?.split(",")
        var useAppFunc = false
        // The loop keeps going after a match, logging every entry.
        list?.forEach {
            Log.d("MainShortActivity" , "canUseService: $it")
            if (it.equals(currentConfigKey, ignoreCase = true)) {
                useAppFunc = true
            }
        }

        if (useAppFunc) showServiceDialog()
        else {
            // Without a match, an analytics event is logged before the fallback runs.
            AdAnalytics.logEvent("t3gsgo", null)
            ServiceFallback.run()
        }

    }

    override fun onPause() {
        super.onPause()
        isResumed = false
    }

    override fun onResume() {
        super.onResume()
        // These view changes and loads repeat on every resume, so both sections reload each time
        // the screen returns to the foreground.
        binding.continueList.visibility = View.GONE
        binding.titleText.visibility = View.VISIBLE
        binding.divider.visibility = View.VISIBLE

        // 加载各个模块数据
        lifecycleScope.launch(Dispatchers.IO) {
            loadHotPopular(this@MainShortActivity)
        }
        binding.rankList.visibility = View.GONE
        binding.refreshAnim.visibility = View.VISIBLE
        binding.subtitleText.visibility = View.VISIBLE

        lifecycleScope.launch(Dispatchers.IO) {
            loadShortDramas(this@MainShortActivity)
        }
        // Must be set before refreshData, which checks it.
        isResumed = true
        // Trace: the first resume gives 1, the second 2, and the third 3, which wraps to 0; the
        // fourth gives 1 again.
        refreshCount++
        if (refreshCount > 2) {
            refreshCount = 0
        }
        refreshData()
    }

    fun refreshData() {
        // A new ScanLoader replaces the shared one in AppState on every call, before any ad check,
        // so it is stored even when no ad is shown.
        AppState.scanLoader = ScanLoader(this, 15)
        // While throttled, only a call with refreshCount at 2 gets through; that call resets the
        // count and lifts the throttle, and the suppression flag is not checked on this path.
        // Example: while throttled, a resume giving 1 returns here, and the next one, giving 2,
        // proceeds with the count back at 0.
        if (AdFlags.adThrottled) {
            if (refreshCount != 2) {
                return
            }
            refreshCount = 0
            AdFlags.adThrottled = false
        }else{
            // When not throttled, the suppression flag alone can skip the ad.
            if (AdFlags.adSuppressed) return
        }
        // Blocks the ad for a call made while paused or before onCreate has run.
        if (isResumed && isCreated) {
            showNativeAd(1899365429152976896L, binding.root, true,
                FavoritesCallback(this, 16)
            )
        }
    }

    /**
     * super is not called, so the back press does not finish the activity here; only the exit
     * dialog is shown.
     */
    override fun onBackPressed() {
        showExitDialog()
    }

}
