/*
 * Shows the episodes of an album passed in the "skit_model" intent extra in a six-column grid,
 * with the album's title and image above them, an empty panel when there are no episodes, and
 * native and interstitial ads. onCreate checks each required child view in turn and builds the
 * ActivityHandler binding. It then reads the extra, sets the title, click listeners and image, and
 * calls showSkitList. onResume and onPause keep resumed and resumeCount current, and loadAd reads
 * them, together with the AdFlags switches, to decide whether to request a native ad.
 */
package com.galrafen.video.doownloader.activity

import app.activity.listener.AdAnalytics
import app.activity.listener.SkitDetailClickListener
import adapter.SkitDetailAdapter
import android.os.Bundle
import android.os.Looper
import androidx.viewbinding.ViewBindings
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.format.dark.video.R
import com.galrafen.video.doownloader.model.ServerSkitModelConfig
import com.galrafen.video.doownloader.model.ServerSkitsDetailModel
import app.dispatch.EmptyStateBinding
import config.AdFlags
import app.media.handler.MessageDispatchHandler
import app.host.ScanLoader
import app.core.ActivityHandler as ScanCallback
import screens.ActivityHandler
import state.AppState
import java.io.Serializable

class SkitDetailActivity : BaseActivity() {
    companion object {
        @JvmField
        val defaultIndex = 0
    }

    /**
     * Assigned once every required view has been found in onCreate; the other methods read views
     * through it using casts.
     */
    lateinit var binding: ActivityHandler
    var resumed: Boolean = true
    /**
     * Moves 0→1→2→0 over successive resumes. While AdFlags.throttled is set, loadAd goes ahead
     * only when it is 2.
     */
    var resumeCount: Int = 0
    val handler: MessageDispatchHandler = MessageDispatchHandler(this, Looper.getMainLooper(), 24)
    var adapter: SkitDetailAdapter? = null
    /**
     * Set at the start of onCreate. Together with resumed, it gates the native ad request in
     * loadAd.
     */
    var allReady = false
    @JvmField
    var isFirst = false
    /**
     * Null when the extra is missing or of another type. In that case the title is set to null and
     * showSkitList shows the empty panel.
     */
    var skitAlbumDetailConfig: ServerSkitModelConfig.SkitAlbumDetailConfig? = null

    override fun onBackPressed() {
        // The interstitial request and the analytics event both come before the default back
        // handling runs.
        showInterstitialAd(1940228629703430144L, false, null)
        AdAnalytics.logEvent("9u0law", null)
        super.onBackPressed()
    }

    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        allReady = true
        val inflate = layoutInflater.inflate(R.layout.skit_detail_activity, null as ViewGroup?, false)
        // i tracks the ID of the view being looked up. A null lookup falls through to the final
        // throw, which reports that ID.
        var i = R.id.ad_frame_lat
        val frameLayout = ViewBindings.findChildViewById<FrameLayout>(inflate, R.id.ad_frame_lat)
        if (frameLayout != null) {
            i = R.id.content_lat
            // content_lat, like title_lat further down, is only checked for presence and is not
            // kept in the binding.
            val relativeLayout = ViewBindings.findChildViewById<RelativeLayout>(inflate, R.id.content_lat)
            if (relativeLayout != null) {
                i = R.id.empty_view
                val findChildViewById = ViewBindings.findChildViewById<View>(inflate, R.id.empty_view)
                if (findChildViewById != null) {
                    val emptyBinding = EmptyStateBinding.bind(findChildViewById)
                    i = R.id.ic_finish
                    val imageView = ViewBindings.findChildViewById<ImageView>(inflate, R.id.ic_finish)
                    if (imageView != null) {
                        i = R.id.skit_album_img
                        val imageView2 = ViewBindings.findChildViewById<ImageView>(inflate, R.id.skit_album_img)
                        if (imageView2 != null) {
                            i = R.id.skit_album_img_lat
                            val relativeLayout2 =
                                ViewBindings.findChildViewById<RelativeLayout>(inflate, R.id.skit_album_img_lat)
                            if (relativeLayout2 != null) {
                                i = R.id.skit_detail_recycleView
                                val recyclerView =
                                    ViewBindings.findChildViewById<RecyclerView>(inflate, R.id.skit_detail_recycleView)
                                if (recyclerView != null) {
                                    i = R.id.title
                                    val textView = ViewBindings.findChildViewById<TextView>(inflate, R.id.title)
                                    if (textView != null) {
                                        i = R.id.title_lat
                                        val relativeLayout3 =
                                            ViewBindings.findChildViewById<RelativeLayout>(inflate, R.id.title_lat)
                                        if (relativeLayout3 != null) {
                                            // This layout's root must be a LinearLayout; any other
                                            // root type throws ClassCastException here.
                                            val root = inflate as LinearLayout
                                            binding = ActivityHandler(
                                                root,
                                                frameLayout,
                                                emptyBinding,
                                                imageView,
                                                imageView2,
                                                relativeLayout2,
                                                recyclerView,
                                                textView
                                            )
                                            setContentView(root)
                                            val serializableExtra: Serializable? =
                                                intent.getSerializableExtra("skit_model")
                                            // The safe cast yields null rather than throwing when
                                            // the extra has an unexpected type.
                                            skitAlbumDetailConfig =
                                                serializableExtra as? ServerSkitModelConfig.SkitAlbumDetailConfig
                                            Log.d("SkitDetailActivity", "onCreate: $skitAlbumDetailConfig")
                                            (binding.finishIcon as ImageView).setOnClickListener(
                                                SkitDetailClickListener(this, 1)
                                            )
                                            (binding.titleView as TextView).text = skitAlbumDetailConfig?.uto
                                            // Any exception from the listener setup, the image
                                            // request or showSkitList ends onCreate silently. If
                                            // the image step throws, showSkitList never runs, and
                                            // the list and empty panel keep their layout-defined
                                            // visibility.
                                            try {
                                                (binding.albumImageLayout as RelativeLayout).setOnClickListener(
                                                    SkitDetailClickListener(this, 0)
                                                )
                                                val str = splitAndTrimAt(
                                                    2,
                                                    skitAlbumDetailConfig?.dvik
                                                )
                                                // The request manager is obtained for this activity,
                                                // so Glide ties the load to the activity's
                                                // lifecycle.
                                                val load =
                                                    com.bumptech.glide.Glide.get(this).requestManagerRetriever
                                                val request =
                                                    load.get(this)
                                                        .load(str)
                                                        .placeholder(
                                                            R.mipmap.ic_skits_big_default
                                                        )
                                                request.into(binding.albumImage as ImageView)
                                                // Runs only after the image request has been started
                                                // without an exception.
                                                showSkitList()
                                                return
                                            } catch (unused: Exception) {
                                                return
                                            }
                                        }
                                    }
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
     * The grid is shown only when the config and its allSkitsModel3 are both non-null and the list
     * is non-empty. Otherwise the empty panel is shown.
     */
    fun showSkitList() {
        val allSkitsModel3: List<ServerSkitsDetailModel.SkitsDetailModel3>? =
            skitAlbumDetailConfig?.allSkitsModel3
        if (allSkitsModel3 != null && !allSkitsModel3.isEmpty()) {
            ((binding.emptyState as EmptyStateBinding).root as LinearLayout).visibility = View.GONE
            (binding.recyclerView as RecyclerView).visibility = View.VISIBLE
            // Each call builds a new adapter that gets the activity, the episode list and the
            // whole album config before it is attached.
            val episodeAdapter = SkitDetailAdapter()
            adapter = episodeAdapter
            episodeAdapter.activity = this
            episodeAdapter.items = allSkitsModel3
            episodeAdapter.albumConfig = skitAlbumDetailConfig
            (binding.recyclerView as RecyclerView).visibility = View.VISIBLE
            (binding.recyclerView as RecyclerView).layoutManager =
                GridLayoutManager(this, 6)
            (binding.recyclerView as RecyclerView).adapter = adapter
            return
        }
        ((binding.emptyState as EmptyStateBinding).root as LinearLayout).visibility = View.VISIBLE
        (binding.recyclerView as RecyclerView).visibility = View.GONE
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        // Wraps back to 0 once it passes 2, so the count stays bounded across repeated resumes.
        resumeCount++
        if (resumeCount > 2) {
            resumeCount = 0
        }
        loadAd()
    }

    fun loadAd() {
        // The callback is installed on every call, even when the method then returns without
        // requesting an ad.
        AppState.adCallback = ScanCallback(this, 13)
        // With throttling on, only a resume that leaves resumeCount at 2 goes ahead, and it resets
        // both the count and the flag. Example: resume 1 returns, resume 2 requests the ad. With
        // throttling off, adsDisabled alone can block the request.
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
        if (resumed && allReady) {
            showNativeAd(
                1899365429152976896L,
                binding.adFrame as FrameLayout,
                false,
                ScanLoader(this, 18)
            )
        }
    }
}
