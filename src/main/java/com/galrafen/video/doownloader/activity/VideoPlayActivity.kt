/*
 * Plays one video passed in the launching Intent with an ExoPlayer and wires like, favourite,
 * download and close controls, plus native and interstitial ads, around it. onCreate reads a
 * VideosModel and an optional skit config, builds the binding by hand from the inflated layout and
 * starts playback. Skit-only controls are hidden when no skit config arrived. The lifecycle
 * callbacks share flags (isResumed, isReady, isLoading, resumeCount) that checkAdState reads
 * before requesting a native ad. Progress checks are ProgressChecker posts on the player view,
 * scheduled one second ahead by showRemindDialog and checkWatchDialog and cancelled through the
 * stored progressRunnable.
 */
package com.galrafen.video.doownloader.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import androidx.viewbinding.ViewBindings
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import app.animation.SwitchingAnimatorListener
import com.airbnb.lottie.LottieAnimationView
import com.format.dark.video.R
import com.galrafen.video.doownloader.model.ServerSkitModelConfig
import com.galrafen.video.doownloader.model.VideosModel
import filter.FavoriteStreamFilter
import ui.binding.VideoPlayBinding
import app.media.handler.MessageDispatchHandler
import config.AdFlags
import app.host.ScanLoader
import connect.TaskAdapter
import com.google.android.material.bottomsheet.BottomSheetDialog
import state.AppState
import firebase.sessions.ConfigCheck
import app.activity.listener.AdAnalytics
import app.activity.listener.PlayerListener
import app.activity.listener.ProgressChecker
import app.activity.listener.VideoPlayDismissListener
import app.activity.listener.VideoPlayShowListener
import app.activity.listener.ViewClickListener

class VideoPlayActivity : BaseActivity() {
    lateinit var binding: VideoPlayBinding
    var player: ExoPlayer? = null
    var skitModel: ServerSkitModelConfig.SkitAlbumDetailConfig? = null
    var videoModel: VideosModel? = null
    /**
     * Set once the reminder sheet is shown, so showRemindDialog never builds a second sheet for
     * this activity instance.
     */
    var isDialogShown = false
    @JvmField
    var remindDialog: BottomSheetDialog? = null
    /**
     * Holds only the most recently posted checker; each new schedule overwrites it, so only that
     * one can be cancelled later.
     */
    var progressRunnable: ProgressChecker? = null
    var isReady = false
    /**
     * True between onResume and onPause; JVM callers see the getter as isScreenResumed.
     */
    @get:JvmName("isScreenResumed") var isResumed = true
    /**
     * While true, checkAdState requests no native ad.
     */
    @JvmField
    var isLoading = false
    var isAdShowing = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set first, so any later checkAdState call passes its isReady test.
        isReady = true
        videoModel = intent.getSerializableExtra("videoModel") as? VideosModel
        skitModel =
            intent.getSerializableExtra("skit_model") as? ServerSkitModelConfig.SkitAlbumDetailConfig

        Log.d(
            "VideoPlayActivity",
            "onCreate: $skitModel"
        )
        // The history entry is recorded only when a skit config arrived; the page falls back to 1
        // when the video model or its page is null.
        skitModel?.let { AdFlags.playHistory.add(Pair(it.uto, videoModel?.currentPage ?: 1)) }
        val view = layoutInflater.inflate(R.layout.videos_play_activity, null, false)
        // Every child looked up here is required by the layout
        fun requireChild(id: Int): View = ViewBindings.findChildViewById<View>(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        // Each lookup throws with the resource name when the id is absent, so a layout mismatch
        // fails here in onCreate rather than at first use.
        val adFrame = requireChild(R.id.ad_frame_lat) as FrameLayout
        val downloadButton = requireChild(R.id.go_download_video_lat) as ImageView
        val favButton = requireChild(R.id.ic_fav) as ImageView
        val finishButton = requireChild(R.id.ic_finish) as ImageView
        val likeButton = requireChild(R.id.ic_like) as ImageView
        val likeLayout = requireChild(R.id.ic_like_lat) as RelativeLayout
        val likeAnim = requireChild(R.id.like_anim) as LottieAnimationView
        val playerView = requireChild(R.id.playerView) as PlayerView
        // Only checked for presence; the view is not kept.
        requireChild(R.id.title_lat) as RelativeLayout
        val titleName = requireChild(R.id.title_name) as TextView
        val root = view as RelativeLayout
        val newBinding = VideoPlayBinding()
        newBinding.adFrame = adFrame
        newBinding.downloadButton = downloadButton
        newBinding.favButton = favButton
        newBinding.finishButton = finishButton
        newBinding.likeButton = likeButton
        newBinding.likeLayout = likeLayout
        newBinding.likeAnim = likeAnim
        newBinding.playerView = playerView
        newBinding.titleName = titleName
        // binding must be assigned before any later binding access; onDestroy's try block covers
        // the case where onCreate never got this far.
        binding = newBinding
        setContentView(root)
        binding.finishButton.setOnClickListener(ViewClickListener(this, 4))
        binding.titleName.text = videoModel?.videoTitle

        // 初始化播放器
        try {
            // Any exception in this block is swallowed and the screen stays up without playback.
            val newPlayer = ExoPlayer.Builder(this).build()
            // The player is stored before the media item is set, so onDestroy can still release it
            // if a later step throws.
            player = newPlayer
            binding.playerView.player = newPlayer
            val mediaItem = MediaItem.fromUri(Uri.parse(videoModel?.videosUri))
            player?.setMediaItems(listOf(mediaItem))
            player?.prepare()
            player?.playWhenReady = true
            player?.addListener(playerListener)
        } catch (_: Exception) {
        }
        // Like and favourite controls only make sense for a skit, so they are shown only when a
        // skit config arrived.
        if (skitModel == null) {
            binding.likeLayout.visibility = View.GONE
            binding.favButton.visibility = View.GONE
        } else {
            binding.likeLayout.visibility = View.VISIBLE
            binding.favButton.visibility = View.VISIBLE
        }
        // Selected when any pair's first value equals the skit's uto; with no skit the comparison
        // is against null.
        binding.favButton.isSelected = AdFlags.favoriteList.any { it.first == skitModel?.uto }
        binding.favButton.setOnClickListener(ViewClickListener(this, 0))
        binding.likeButton.isSelected = AdFlags.likedList.contains(skitModel?.uto)
        binding.likeButton.setOnClickListener(ViewClickListener(this, 2))
        // Only an explicit true shows the button; a null model or flag hides it.
        if (videoModel?.isShowDownloadMenu == true) {
            binding.downloadButton.visibility = View.VISIBLE
        } else {
            binding.downloadButton.visibility = View.GONE
        }
        binding.downloadButton.setOnClickListener(ViewClickListener(this, 3))
    }

    /**
     * A single instance, so removeAnimatorListener finds the same object that was added.
     */
    val lottieListener =
        SwitchingAnimatorListener(this, 9)


    val handler = MessageDispatchHandler(this, Looper.getMainLooper(), 26)

    /**
     * The animation is cancelled and its listener detached before the player is stopped and
     * released; the catch also absorbs an uninitialised binding.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            binding.likeAnim.cancelAnimation()
            binding.likeAnim.removeAnimatorListener(lottieListener)
            player?.stop()
            player?.release()
        } catch (_: Exception) {
        }
    }

    override fun onPause() {
        super.onPause()
        isResumed = false
        player?.removeListener(playerListener)
    }

    /**
     * A single instance, so removeListener in onPause matches the listener added in onCreate and
     * onResume.
     */
    val playerListener = PlayerListener(this)

    override fun onResume() {
        super.onResume()
        isResumed = true
        // The counter wraps back to 0 once it passes 2.
        if (++resumeCount > 2) {
            resumeCount = 0
        }
        checkAdState()
        player?.addListener(playerListener)
    }

    var resumeCount = 0
    /**
     * activeCallback is replaced on every call. While reloadOnSecondResume is set, the ad request
     * goes ahead only when resumeCount is 2, and then both values are cleared, so that path fires
     * once. Otherwise suppressNativeAd blocks the request. Either way, the screen must be resumed,
     * ready and not loading.
     */
    fun checkAdState() {
        AppState.activeCallback = ScanLoader(this, 20)
        if (AdFlags.reloadOnSecondResume) {
            if (resumeCount != 2) {
                return
            }
            resumeCount = 0
            AdFlags.reloadOnSecondResume = false
        } else {
            if (AdFlags.suppressNativeAd) {
                return
            }
        }
        if (isResumed && isReady && !isLoading) {
            showNativeAd(1899080230020845568L, binding.adFrame, true, TaskAdapter(this, 19))
        }
    }

    fun showRemindDialog() {
        // The local player shadows the field; nothing happens when no player exists.
        val player = this.player ?: return
        // currentPosition is in milliseconds, so the sheet appears after 10 s. For example, at
        // 12000 it is shown and this method posts no further check. At 4000 while playing it posts
        // another check instead.
        if (player.currentPosition >= 10000 && !isDialogShown) {
            val dialog = BottomSheetDialog(this, 0)
            remindDialog = dialog
            val view = layoutInflater.inflate(R.layout.video_bottom_remind_dialog, null)
            val closeIcon = view.findViewById<ImageView>(R.id.ic_close)
            val likeRoot = view.findViewById<RelativeLayout>(R.id.lat_go)
            closeIcon?.setOnClickListener(ViewClickListener(this, 5))
            likeRoot?.setOnClickListener(ViewClickListener(this, 1))
            remindDialog?.setContentView(view)
            remindDialog?.setOnShowListener(VideoPlayShowListener(this))
            remindDialog?.setOnDismissListener(VideoPlayDismissListener(this))
            // Back presses and outside touches cannot dismiss the sheet.
            remindDialog?.setCancelable(false)
            remindDialog?.setCanceledOnTouchOutside(false)
            remindDialog?.show()
            isDialogShown = true
        } else {
            // The next check is posted only while actually playing, ready and unsuppressed, so
            // polling stops when playback pauses, buffers or is suppressed.
            if (player.playbackState == Player.STATE_READY && player.isPlaying) {
                if (player.playbackSuppressionReason == Player.PLAYBACK_SUPPRESSION_REASON_NONE) {
                    binding.playerView.postDelayed(
                        ProgressChecker(this, 3).also { progressRunnable = it },
                        1000
                    )
                }
            }
        }
    }

    /**
     * The recommendation screen is started and the interstitial requested before super finishes
     * this activity.
     */
    override fun onBackPressed() {
        startActivity(Intent(this, RecommendSkitActivity::class.java))
        showInterstitialAd(1940228629703430144L, false, null)
        AdAnalytics.logEvent("6f638k", null)
        super.onBackPressed()
    }

    /**
     * Only the stored checker is removed; a checker whose reference was overwritten stays posted.
     */
    fun removeProgressCallback() {
        progressRunnable?.let {
            binding.playerView.removeCallbacks(it)
        }
    }

    fun restoreLottieAnimation() {
        try {
            // The listener is removed before being added again, so replaying the animation never
            // registers it twice.
            binding.likeAnim.removeAnimatorListener(lottieListener)
            binding.likeAnim.visibility = View.VISIBLE
            binding.likeAnim.playAnimation()
            binding.likeAnim.addAnimatorListener(lottieListener)
            onLikeAnimationStarted()
        } catch (_: Exception) {
        }
    }

    /** The like animation is playing: the still like icon gives way to it until the animation ends. */
    fun onLikeAnimationStarted() {
        binding.placeholderImage.visibility = View.GONE
    }

    companion object {
        const val CURRENT_VERSION_UNUSED = 0
        /**
         * Looks for any entry in the config list that passes the filter. Only the literal string
         * "false" disables the check; a null config or no matching entry lets it proceed.
         */
        fun checkWatchDialog(activity: VideoPlayActivity) {
            val globalConfig = AdFlags.secondAppConfig
            val enabled = globalConfig?.jhtwhxpjtq?.stream()
                ?.filter(FavoriteStreamFilter(ConfigCheck(16), 26))
                ?.findAny()
                ?.orElse(null)

            Log.d(
                "MyBaseActivity",
                "canShowWatchDialog: ${enabled?.mxwoqsvlt}"
            )

            if (enabled?.mxwoqsvlt == "false") {
                Log.d("VideoPlayActivity", "startProgressChecking:  can not show dialog")
            } else {
                // Without a skit config no check is scheduled.
                if (activity.skitModel == null) {
                    Log.d("VideoPlayActivity", "startProgressChecking:  can not show dialog")
                    return
                }
                // Any earlier checker is cancelled first, so at most one stored checker is pending
                // once the new one is posted.
                activity.removeProgressCallback()
                val checker = ProgressChecker(activity, 2)
                activity.progressRunnable = checker
                activity.binding.playerView.postDelayed(checker, 1000)
            }
        }
    }
}
