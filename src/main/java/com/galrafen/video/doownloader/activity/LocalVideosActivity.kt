/*
 * Shows the device's local videos in a list, with a native ad slot above it, and calls
 * showInterstitialAd on back. onCreate binds the views, sets the close listener and requests the
 * video-read permission that fits the Android version. loadVideos scans on the IO dispatcher, then
 * switches to the main thread to choose between the loading animation, the empty state and the
 * list. onResume and onPause keep the resumed flag and the resumeTimes counter, which loadAd reads
 * together with the shared AdFlags to decide whether showNativeAd runs on this resume.
 */
package com.galrafen.video.doownloader.activity

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.os.Looper
import androidx.viewbinding.ViewBindings
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ads.LoadedAdHolder
import bindings.LocalVideosBinding
import connect.TaskAdapter
import com.airbnb.lottie.LottieAnimationView
import com.format.dark.video.R
import config.AdFlags
import app.core.ActivityHandler
import app.media.handler.MessageDispatchHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.activity.listener.LocalVideosClickListener
import listeners.PermissionCallback
import permissions.PermissionRequest
import state.AppState
import app.dispatch.EmptyStateBinding

class LocalVideosActivity : BaseActivity() {

    /**
     * Assigned only once onCreate has found every required view; because it is lateinit, any
     * access before that throws.
     */
    lateinit var binding: LocalVideosBinding

    @JvmField
    val handler = MessageDispatchHandler(this, Looper.getMainLooper(), 18)

    /**
     * False between onPause and onResume; loadAd returns early while it is false.
     */
    @JvmField
    var resumed = true
    /**
     * Set at the start of onCreate, before the views are bound, and never cleared in this class.
     */
    @JvmField
    var createView = false
    /**
     * Counts resumes in a cycle of 1, 2, 0: the third resume pushes it to 3 and it is reset to 0.
     * loadAd also resets it to 0 when it uses the value 2.
     */
    @JvmField
    var resumeTimes = 0
    @JvmField
    var loadingAd = false

    @JvmField
    var emptyAdHolder: LoadedAdHolder? = null

    /**
     * showInterstitialAd is called before super.onBackPressed, so the request is made while the
     * activity is still running.
     */
    override fun onBackPressed() {
        showInterstitialAd(1940228629703430144L, false, null)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView = true
        val view = layoutInflater.inflate(R.layout.local_videos_activity, null, false)
        // Views are bound by hand; the id of the first missing one is reported below.
        var missingId = R.id.ad_frame_lat
        val adFrameLat = ViewBindings.findChildViewById<FrameLayout>(view, R.id.ad_frame_lat)
        if (adFrameLat != null) {
            missingId = R.id.empty_view
            val emptyView = ViewBindings.findChildViewById<View>(view, R.id.empty_view)
            if (emptyView != null) {
                val emptyBinding = EmptyStateBinding.bind(emptyView)
                missingId = R.id.ic_finish
                val icFinish = ViewBindings.findChildViewById<ImageView>(view, R.id.ic_finish)
                if (icFinish != null) {
                    missingId = R.id.loading_anim
                    val loadingAnim = ViewBindings.findChildViewById<LottieAnimationView>(view, R.id.loading_anim)
                    if (loadingAnim != null) {
                        missingId = R.id.place_view
                        val placeView = ViewBindings.findChildViewById<View>(view, R.id.place_view)
                        if (placeView != null) {
                            missingId = R.id.title_lat
                            if (ViewBindings.findChildViewById<RelativeLayout>(view, R.id.title_lat) != null) {
                                missingId = R.id.video_recycleView
                                val videoRecycleView =
                                    ViewBindings.findChildViewById<RecyclerView>(view, R.id.video_recycleView)
                                if (videoRecycleView != null) {
                                    val root = view as LinearLayout
                                    binding = LocalVideosBinding(
                                        root, adFrameLat, emptyBinding, icFinish, loadingAnim, placeView,
                                        videoRecycleView, 5
                                    )
                                    setContentView(root)

                                    (binding.icFinish as ImageView).setOnClickListener(LocalVideosClickListener(this, 0))
                                    // TIRAMISU is API 33. From that version on, video access is
                                    // requested through READ_MEDIA_VIDEO, and older versions ask
                                    // for READ_EXTERNAL_STORAGE instead. The two branches differ
                                    // only in the permission and the index passed to
                                    // PermissionCallback.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                        val request = PermissionRequest(3, false)
                                        request.activity = this
                                        request.permission(Manifest.permission.READ_MEDIA_VIDEO)
                                            .request(PermissionCallback(this, 0))
                                    } else {
                                        val request = PermissionRequest(3, false)
                                        request.activity = this
                                        request.permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                                            .request(PermissionCallback(this, 1))
                                    }
                                    return
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null; getResourceName turns missingId into
        // its resource name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }


    override fun onPause() {
        super.onPause()
        resumed = false
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        resumeTimes++
        if (resumeTimes > 2) {
            resumeTimes = 0
        }
        // Runs on every resume; loadAd itself decides whether anything is shown.
        loadAd()
    }

    fun loadAd() {
        // Set on every call, before any early return, so the callback is replaced even when no ad
        // is shown.
        AppState.activeCallback = TaskAdapter(this, 13)
        // While a delay is pending, the native ad waits for the second resume.
        if (AdFlags.delayNativeAd) {
            // When the counter is 2, the delay is consumed: both the counter and
            // AdFlags.delayNativeAd are cleared, and blockNativeAd is not checked on this path.
            // Example: with the delay set and the counter at 0, the next resume gives 1 and
            // returns, and the one after gives 2 and goes on to the ad.
            if (resumeTimes == 2) {
                resumeTimes = 0
                AdFlags.delayNativeAd = false
            } else {
                return
            }
        } else {
            if (AdFlags.blockNativeAd) {
                return
            }
        }

        // On the onResume path, resumed has already been set to true, so this check matters for
        // calls from elsewhere, such as one arriving between onPause and onResume.
        if (!resumed || !createView) return

        showNativeAd(1899365429152976896L, binding.adFrameLat as FrameLayout, true, ActivityHandler(this, 10))
    }

    /**
     * Shows the loading animation and hides the other two views at once, so the previous list or
     * empty state is not visible during the scan.
     */
    fun loadVideos() {
        (binding.loadingAnim as LottieAnimationView).visibility = View.VISIBLE
        ((binding.emptyView as EmptyStateBinding).root as LinearLayout).visibility = View.GONE
        (binding.videoRecycleView as RecyclerView).visibility = View.GONE
        // The coroutine belongs to lifecycleScope, so it is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch(Dispatchers.IO) {
            val cursor = ScanCursors.scanLocalVideos(this@LocalVideosActivity)
            // A null cursor and a closed cursor both end in the empty state with the loading
            // animation hidden. View changes go through Dispatchers.Main because Android views may
            // only be touched on the main thread.
            if (cursor == null) {
                withContext(Dispatchers.Main) {
                    (binding.loadingAnim as LottieAnimationView).visibility = View.GONE
                    ((binding.emptyView as EmptyStateBinding).root as LinearLayout).visibility = View.VISIBLE
                    (binding.videoRecycleView as RecyclerView).visibility = View.GONE
                }
                return@launch
            }

            if (cursor.isClosed) {
                withContext(Dispatchers.Main) {
                    (binding.loadingAnim as LottieAnimationView).visibility = View.GONE
                    ((binding.emptyView as EmptyStateBinding).root as LinearLayout).visibility = View.VISIBLE
                    (binding.videoRecycleView as RecyclerView).visibility = View.GONE
                }
                return@launch
            }

            // The adapter and its click handler are built on the IO thread, and only the view
            // updates below move to the main thread. A click opens PlayVideoActivity with the path
            // of the row at the clicked position.
            val adapterView =
                VideoListAdapter(this@LocalVideosActivity, cursor, 2)
            adapterView.onItemClick = { v, position ->
                PlayVideoActivity.play(
                    this@LocalVideosActivity,
                    adapterView.getItem(position).path
                )
            }

            withContext(Dispatchers.Main) {
                (binding.loadingAnim as LottieAnimationView).visibility = View.GONE
                // An open cursor with no rows shows the empty state, yet the layout manager and
                // adapter are still attached in both cases.
                if (cursor.count == 0) {
                    ((binding.emptyView as EmptyStateBinding).root as LinearLayout).visibility = View.VISIBLE
                    (binding.videoRecycleView as RecyclerView).visibility = View.GONE
                } else {
                    ((binding.emptyView as EmptyStateBinding).root as LinearLayout).visibility = View.GONE
                    (binding.videoRecycleView as RecyclerView).visibility = View.VISIBLE
                }
                (binding.videoRecycleView as RecyclerView).layoutManager =
                    LinearLayoutManager(this@LocalVideosActivity)
                (binding.videoRecycleView as RecyclerView).adapter = adapterView
            }
        }
    }

    companion object {
        const val REQUEST_NONE = 0x0000
    }
}
