/*
 * Presents albums from getFilteredData("like") in a padded ViewPager2 carousel, with one shared
 * ExoPlayer that holds one media item per album and previews the selected page. onCreate builds
 * the player, the adapter, the page transformers and the listeners, then jumps the pager to a
 * position near the middle of the int range and posts a delayed scroll. showPreview and
 * previewPlayer tie the player to a single page, tracked by lastPosition, while onResume and
 * onPause start and stop playback with the lifecycle. loadAd gates ad requests with AdFlags and a
 * resume counter, and onDestroy removes pending callbacks and releases the player.
 */
package com.galrafen.video.doownloader.activity

import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.viewbinding.ViewBindings
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.ViewPager2
import config.AdFlags
import androidx.media3.exoplayer.ExoPlayer
import app.activity.listener.BackClickListener
import com.format.dark.video.R
import connect.TaskAdapter
import app.media.handler.MessageDispatchHandler
import androidx.media3.common.MediaItem
import app.core.ActivityHandler as ScanCallback
import scroll.DelayedScroll
import skit.CarouselAdapter
import skit.PageChangeCallback
import androidx.viewpager2.widget.MarginPageTransformer
import skit.PageSelectedListener
import skit.ScalePageTransformer
import skitbinding.SkitRecommendBinding
import skitlist.ClickAction
import state.AppState
import tasks.ActivityHandler
import java.lang.ref.WeakReference

class RecommendSkitActivity : BaseActivity() {


    private val SCROLL_DELAY_MS = 300L


    companion object {
        const val DEFAULT_FLAG: Int = 0

    }

    /**
     * onDestroy removes autoScrollTask from this handler's queue.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    @JvmField
    val loadHandler = MessageDispatchHandler(this, Looper.getMainLooper(), 22)
    var autoScrollTask: ActivityHandler? = null
    /**
     * The page that currently gets the player; stays -1 until showPreview first runs.
     */
    private var lastPosition = -1
    lateinit var binding: SkitRecommendBinding
    /**
     * A single player shared by all pages; previewPlayer hands it only to the page at
     * lastPosition.
     */
    private var carouselManager: ExoPlayer? = null

    @JvmField
    var initialized = false
    @JvmField
    var active = false

    private var resumed = true

    override fun onBackPressed() {
       // Starts MainShortActivity before the interstitial request and the default back handling.
       startActivity(Intent(this@RecommendSkitActivity, MainShortActivity::class.java))
        showInterstitialAd(1940228629703430144L, false, null)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initialized = true
        binding = inflateBinding()
        setContentView(binding.root)

        intent.getSerializableExtra("skit_model")

        binding.icFinish.setOnClickListener(BackClickListener(this, 15))
        val list2 = getFilteredData("like")
        val config = ExoPlayer.Builder(this)
        val manager = config.build()
        // 1 is Player.REPEAT_MODE_ONE, so the current item loops; with playWhenReady false,
        // playback waits until a page is selected.
        manager.setRepeatMode(1)
        manager.setPlayWhenReady(false)
        // Every album gets a media item, and one without episodes gets an empty uri, so media item
        // i stays aligned with adapter item i.
        if (list2 != null) {
            // One entry per album, taken from its first episode
            manager.setMediaItems(list2.map { MediaItem.fromUri(it.allSkitsModel3?.get(0)?.qzqfy ?: "") })
        }
        manager.addListener(pageChangeCallback)
        // Prepared once here; the player is released in onDestroy.
        manager.prepare()
        carouselManager = manager
        adapter = CarouselAdapter(this)
        list2?.let { adapter.items = it }
        binding.playViewPager.adapter = adapter
        binding.playViewPager.offscreenPageLimit = 1
        binding.playViewPager.setClipToPadding(false)
        binding.playViewPager.setClipChildren(false)
        // 60 dp in pixels from the system density, e.g. 120 px on each side at density 2.0, so
        // neighbouring pages show at the edges; the clipping calls above keep them drawn.
        val pagerPadding = (60 * Resources.getSystem().displayMetrics.density).toInt()
        binding.playViewPager.setPadding(pagerPadding, 0, pagerPadding, 0)
        // ViewPager2's first child is its internal RecyclerView; this cast depends on that layout.
        val recyclerView = binding.playViewPager.getChildAt(0) as RecyclerView
        recyclerView.overScrollMode = View.OVER_SCROLL_NEVER

        binding.playViewPager.setPageTransformer(CompositePageTransformer().apply {
            // A 40 dp gap between pages, e.g. 80 px at density 2.0; the margin transformer is
            // added first, then the scale transformer.
            val marginPx = (40 * Resources.getSystem().displayMetrics.density).toInt()
            addTransformer(MarginPageTransformer(marginPx))
            addTransformer(ScalePageTransformer())
        })

        binding.playViewPager.registerOnPageChangeCallback(PageSelectedListener(this, list2))

        try {
            // Starts at a multiple of items.size near Int.MAX_VALUE/2. For size 5, that is
            // 1073741823 - 3 = 1073741820. With an empty list the modulo throws
            // ArithmeticException, and the catch leaves the pager unmoved and posts no delayed
            // scroll.
            val startPosition = Int.MAX_VALUE/2 - (Int.MAX_VALUE/2) % adapter.items.size
            binding.playViewPager.setCurrentItem(startPosition, false)
            binding.playViewPager.post(DelayedScroll(this, 29))
        } catch (e: Exception) {

        }
        binding.latPlay.setOnClickListener(ClickAction(19, this, list2))

    }

    // Binds the layout's child views; throws with the id of the first one that is missing
    private fun inflateBinding(): SkitRecommendBinding {
        val view = layoutInflater.inflate(R.layout.skit_recommend_activity, null, false)
        var missingId = R.id.ad_frame_lat
        val adFrame = ViewBindings.findChildViewById<FrameLayout>(view, R.id.ad_frame_lat)
        if (adFrame != null) {
            missingId = R.id.ic_finish
            val icFinish = ViewBindings.findChildViewById<ImageView>(view, R.id.ic_finish)
            if (icFinish != null) {
                missingId = R.id.lat_play
                val latPlay = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.lat_play)
                if (latPlay != null) {
                    missingId = R.id.name
                    val name = ViewBindings.findChildViewById<TextView>(view, R.id.name)
                    if (name != null) {
                        missingId = R.id.play_view_pager
                        val playViewPager = ViewBindings.findChildViewById<ViewPager2>(view, R.id.play_view_pager)
                        if (playViewPager != null) {
                            missingId = R.id.title_lat
                            // title_lat is only checked for presence; the binding keeps no
                            // reference to it.
                            if (ViewBindings.findChildViewById<RelativeLayout>(view, R.id.title_lat) != null) {
                                return SkitRecommendBinding(
                                    view as LinearLayout,
                                    adFrame,
                                    icFinish,
                                    latPlay,
                                    name,
                                    playViewPager
                                )
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    var pageIndex: Int = 0
    var resumeCount: Int = 0

    var weakSelf: WeakReference<RecommendSkitActivity>? = null

    var pendingRefresh: Boolean = false
    lateinit var adapter: CarouselAdapter

    private val pageChangeCallback =
        PageChangeCallback(this)

    override fun onResume() {
        super.onResume()
        resumed = true
        // Successive resumes give 1, 2, 0, 1, and so on.
        if (++resumeCount > 2) {
            resumeCount = 0
        }
        loadAd()
        // Playback restarts only once some page has been selected.
        if (lastPosition != -1) {
            carouselManager?.setPlayWhenReady(true)
        }

    }



    fun loadAd() {
        // Assigned before the early returns, so the callback is replaced even when no ad is
        // requested.
        AppState.callback = TaskAdapter(this, 15)
        // The same gate as the counter rule: with skipNext set, only a resume at count 2 proceeds,
        // then the count and the flag are reset.
        if (AdFlags.skipNext) {
            if (resumeCount != 2) {
                return
            }
            resumeCount = 0
            AdFlags.skipNext = false
        } else if (AdFlags.paused) {
            return
        }
        // The ad goes into adFrame rather than the root, with true as the third argument.
        if (resumed && initialized) {
            showNativeAd(
                1899365429152976896L,
                binding.adFrame,
                true,
                ScanCallback(
                    this,
                    12
                )

            )
        }

    }


    private var currentPosition = -1

    /** The selected page [position] shows the preview player, on its album's first episode. */
    fun showPreview(position: Int) {
        val old = lastPosition
        lastPosition = position
        // Seeks by pageIndex, not position, so pageIndex must already hold the selected album's
        // media index when this is called.
        carouselManager?.seekTo(pageIndex, 0)
        // Plays only while the activity is resumed, so a page change during pause just cues the
        // item.
        carouselManager?.setPlayWhenReady(resumed)
        // The old and new pages rebind on a later frame, so the old page gets null from
        // previewPlayer and the new page gets the player.
        binding.playViewPager.post {
            if (old != -1) adapter.notifyItemChanged(old)
            adapter.notifyItemChanged(position)
        }
    }

    /**
     * Returns null for every page except lastPosition, so at most one page holds the player.
     */
    fun previewPlayer(position: Int): ExoPlayer? = if (position == lastPosition) carouselManager else null
    override fun onDestroy() {
        super.onDestroy()
        // Drops the pending auto-scroll runnable before releasing the player.
        autoScrollTask?.let {
            mainHandler.removeCallbacks(it)
        }
        autoScrollTask = null
        carouselManager?.release()

        try {
            // Removes only the callbacks and messages whose token is this activity; any exception
            // is ignored.
            loadHandler.removeCallbacksAndMessages(this)
        } catch (e: Exception) {
        }
    }

    override fun onPause() {
        super.onPause()
        resumed = false
        // Stops playback while the screen is paused; onResume restarts it once a page has been
        // selected.
        carouselManager?.setPlayWhenReady(false)
    }

}
