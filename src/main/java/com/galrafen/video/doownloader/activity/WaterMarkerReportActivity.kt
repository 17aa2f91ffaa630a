/*
 * Takes the pending watermark task from AdFlags.pendingModel, resolves its video and image to file
 * paths, builds a drawtext filter and an image overlay placed by label position, and passes them
 * to EpEditor.exec to write a new MP4 into DCIM. While encoding runs, a ValueAnimator counts from
 * 0 to 98 over 22 seconds through ProgressUpdateListener. onGenerationFinished stops it, sets the
 * bar to 100, swaps the info row for the footer and controls, and fills them through
 * showVideoDetails. The isResumed, isCreated and resumeCount fields are shared by the lifecycle
 * callbacks and tryShowInterstitial to decide when a native ad is shown.
 */
package com.galrafen.video.doownloader.activity

import connect.TaskAdapter
import android.animation.ValueAnimator
import android.os.Bundle
import android.os.Environment
import android.os.Looper
import androidx.viewbinding.ViewBindings
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import anim.ProgressUpdateListener
import appcontext.AppContextProvider
import app.ui.FavoritesCallback
import adapter.ReportClickListener
import com.bumptech.glide.Glide
import watermark.FontLookup
import VideoHandle.EpEditor
import app.activity.listener.BackClickListener
import com.format.dark.video.R
import com.google.android.material.imageview.ShapeableImageView
import com.galrafen.video.doownloader.model.GenerateVideoInfo
import app.activity.listener.AdAnalytics
import common.MainHandler
import common.ProgressAnimatorListener
import config.AdConfigCache
import ui.binding.PlayerItemBinding
import app.dispatch.EmptyStateBinding
import config.AdFlags
import media.MediaUtils
import app.core.ActivityHandler
import state.AppState
import task.TaskState
import watermark.WatermarkImage
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.log10
import kotlin.math.pow

class WaterMarkerReportActivity : BaseActivity() {
    /**
     * Created and started in onCreate; onGenerationFinished stops it once output is ready.
     */
    var progressAnimator: ValueAnimator? = null

    companion object {
        const val DEFAULT_MARK_MODE: Int = 0

        @JvmStatic
        fun onGenerationFinished(activity: WaterMarkerReportActivity, outputPath: String?) {
            try {
                if (activity.progressAnimator != null) {
                    activity.progressAnimator!!.cancel()
                }
                if (activity.progressAnimator != null) {
                    activity.progressAnimator!!.end()
                }
                // The animator only ever reaches 98, so the bar shows 100 only after this call.
                activity.binding.progress.progress = 100
                activity.binding.footer.visibility = View.VISIBLE
                activity.binding.infoRow.visibility = View.GONE
                activity.binding.controls.visibility = View.VISIBLE
                activity.showVideoDetails(outputPath)
            } catch (e: Exception) {
            }
        }
    }

    @JvmField
    var isProcessing = false
    /**
     * Assigned in onCreate before setContentView; calling onGenerationFinished before that throws
     * because the property is still uninitialised.
     */
    lateinit var binding: PlayerItemBinding
    override fun onBackPressed() {
        showInterstitialAd(1940228629703430144L, false, null)
        AdAnalytics.logEvent("9wb41r", null)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // tryShowInterstitial shows nothing until this flag is true.
        this.isCreated = true
        AdFlags.interstitialDisabled = false

        val view = layoutInflater.inflate(R.layout.add_water_report_activity, null, false)
        // Every required child must be present; the first missing one is reported by name
        val missingView = { id: Int ->
            NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(id)
            )
        }
        // Each lookup throws a NullPointerException naming the missing resource, so inflation
        // fails on the first absent view.
        val adFrame = ViewBindings.findChildViewById<FrameLayout>(view, R.id.ad_frame_lat)
            ?: throw missingView(R.id.ad_frame_lat)
        val editProgress = ViewBindings.findChildViewById<ProgressBar>(view, R.id.edit_progress)
            ?: throw missingView(R.id.edit_progress)
        val generateLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.generate_lat)
            ?: throw missingView(R.id.generate_lat)
        val finishIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.ic_finish)
            ?: throw missingView(R.id.ic_finish)
        val generateVideoImage = ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.ic_generate_video)
            ?: throw missingView(R.id.ic_generate_video)
        val markingLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.marking_lat)
            ?: throw missingView(R.id.marking_lat)
        val playVideoLayout = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.play_video_lat)
            ?: throw missingView(R.id.play_video_lat)
        // These two views are only checked for presence and are not passed to the binding.
        if (ViewBindings.findChildViewById<RelativeLayout>(view, R.id.title_lat) == null) {
            throw missingView(R.id.title_lat)
        }
        if (ViewBindings.findChildViewById<TextView>(view, R.id.title_name) == null) {
            throw missingView(R.id.title_name)
        }
        val videoData = ViewBindings.findChildViewById<TextView>(view, R.id.video_data)
            ?: throw missingView(R.id.video_data)
        val videoEditLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.video_edit_lat)
            ?: throw missingView(R.id.video_edit_lat)
        val videoSize = ViewBindings.findChildViewById<TextView>(view, R.id.video_size)
            ?: throw missingView(R.id.video_size)
        val videoText = ViewBindings.findChildViewById<TextView>(view, R.id.video_text)
            ?: throw missingView(R.id.video_text)
        // The layout root must be a RelativeLayout, or this cast throws ClassCastException.
        val rootLayout = view as RelativeLayout
        binding = PlayerItemBinding(
            rootLayout, adFrame, editProgress, generateLayout, finishIcon, generateVideoImage,
            markingLayout, playVideoLayout, videoData, videoEditLayout, videoSize, videoText
        )
        setContentView(rootLayout)
        binding.icon.setOnClickListener(BackClickListener(this, 19))

        // With no pending task, every URI is null and the label position falls back to
        // DEFAULT_MARK_MODE, which is centre.
        val pendingTask = AdFlags.pendingModel
        // Runs on its own timer, independent of encoding, and stays at 98 until
        // onGenerationFinished sets 100.
        progressAnimator = ValueAnimator.ofInt(0, 98)
        progressAnimator?.setDuration(22000)
        progressAnimator?.addUpdateListener(ProgressUpdateListener(this, 5))
        progressAnimator?.addListener(ProgressAnimatorListener(1))
        progressAnimator?.start()
        // The footer and controls stay hidden until generation finishes.
        binding.footer.visibility = View.GONE
        binding.controls.visibility = View.GONE

        val videoUri = pendingTask?.videoUri
        val imageUri = pendingTask?.imageUri
        val markText = pendingTask?.markText
        val mode = pendingTask?.labelPosition ?: DEFAULT_MARK_MODE

        // The same callback is used by the encoder binding and by every error path below.
        val callback = FavoritesCallback(this, 21)

        try {
            // The video is required: if neither its real path nor a cache copy can be obtained,
            // the error callback runs and no encoding starts.
            var videoPath = MediaUtils.getRealPath(videoUri)
            if (videoPath == null) {
                videoPath = MediaUtils.copyToCache(videoUri, "input_video")
                if (videoPath == null) {
                    callback.onError()
                    return
                }
            }

            // The image is optional; a null path only skips the overlay added further down.
            var imagePath = MediaUtils.getRealPath(imageUri)
            if (imagePath == null) {
                imagePath = MediaUtils.copyToCache(imageUri, "watermark_image")
            }

            // The current time in milliseconds in the name keeps successive outputs distinct.
            val outputPath = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                "watermarked_" + System.currentTimeMillis() + ".mp4"
            ).absolutePath

            val txParams = AdConfigCache()
            txParams.outputPath = outputPath

            // The overlay box is a fixed 100×100 with a 10 margin, whatever the video size. For a
            // 1280×720 video, mode 4 gives x=1280−100−10=1170 and y=610, while mode 0 gives x=590
            // and y=310.
            val watermarkWidth = 100f
            val watermarkHeight = 100f
            val margin = 10f

            // Label positions: 0 centre, 1 top-right, 2 bottom-left, 4 bottom-right, any other the top-left corner
            val watermarkX = when (mode) {
                0 -> ((MediaUtils.videoWidth(videoPath) - watermarkWidth) / 2).toInt()
                1 -> (MediaUtils.videoWidth(videoPath) - watermarkWidth - margin).toInt()
                4 -> (MediaUtils.videoWidth(videoPath) - watermarkWidth - margin).toInt()
                else -> margin.toInt()
            }

            // Mode 1 keeps y at the top margin, and mode 2 keeps x at the left margin.
            val watermarkY = when (mode) {
                0 -> ((MediaUtils.videoHeight(videoPath) - watermarkHeight) / 2).toInt()
                2 -> (MediaUtils.videoHeight(videoPath) - watermarkHeight - margin).toInt()
                4 -> (MediaUtils.videoHeight(videoPath) - watermarkHeight - margin).toInt()
                else -> margin.toInt()
            }

            val clip = TaskState(13)
            clip.inputPath = videoPath

            val images = ArrayList<WatermarkImage>()

            if (!TextUtils.isEmpty(markText)) {
                // Font order: roboto.ttf in filesDir if it exists, otherwise the first font
                // FontLookup finds, otherwise the system DroidSans path.
                val fontPath = AppContextProvider.context.filesDir.let {
                    File(it, "roboto.ttf")
                }.absolutePath.takeIf { File(it).exists() }
                    ?: FontLookup.firstFont(AppContextProvider.context)
                    ?: "/system/fonts/DroidSans.ttf"

                val fontSize = 40f

                val textX: Int
                val textY: Int

                // Text is positioned apart from the image box. In modes 1 and 4 it starts 110 in
                // from the right edge. In modes 1 and 3, watermarkY is the margin 10, so y=110,
                // just below the box. For a 720-high video, mode 0 gives y=(720−100)/2+110=420,
                // and modes 2 and 4 give 570.
                textX = when (mode) {
                    4 -> MediaUtils.videoWidth(videoPath) - 110
                    1 -> MediaUtils.videoWidth(videoPath) - 110
                    3 -> 10
                    2 -> 10
                    0 -> ((MediaUtils.videoWidth(videoPath) - 100) / 2)
                    else -> 10
                }

                textY = when (mode) {
                    4 -> MediaUtils.videoHeight(videoPath) - 150
                    2 -> MediaUtils.videoHeight(videoPath) - 150
                    3 -> watermarkY + 100
                    1 -> watermarkY + 100
                    0 -> ((MediaUtils.videoHeight(videoPath) - 100) / 2) + 110
                    else -> 10
                }

                // Locale.ROOT keeps the decimal point in fontsize=40.0; a comma decimal separator
                // would break the filter option syntax.
                val drawTextFilter = String.format(
                    Locale.ROOT,
                    "drawtext=fontfile=%s:fontsize=%.1f:fontcolor=Black:x=%d:y=%d:text='%s'",
                    fontPath, fontSize, textX, textY, escapeDrawText(markText.orEmpty())
                )

                // If the clip already carries filters, a comma chains drawtext after them;
                // otherwise a fresh builder is installed before appending.
                val existingFilters = clip.filters as StringBuilder?
                if (existingFilters != null && existingFilters.toString() != "") {
                    existingFilters.append(",")
                } else {
                    clip.filters = StringBuilder()
                }
                val allFilters = clip.filters as StringBuilder
                allFilters.append(drawTextFilter)
            }

            // The overlay is added only when an image path was resolved, so the list may reach the
            // encoder empty.
            if (!TextUtils.isEmpty(imagePath)) {
                val overlay = WatermarkImage()
                overlay.path = imagePath
                overlay.x = watermarkX
                overlay.y = watermarkY
                overlay.width = watermarkWidth
                overlay.height = watermarkHeight
                images.add(overlay)
            }

            clip.overlays = images

            try {
                // Both Exceptions and Errors thrown while starting the encoder go to the error
                // callback instead of crashing the activity.
                EpEditor.exec(
                    clip,
                    txParams,
                    EmptyStateBinding(
                        6,
                        callback,
                        outputPath
                    )
                )
            } catch (e: Exception) {
                callback.onError()
            } catch (e: Error) {
                callback.onError()
            }
        } catch (e: Exception) {
            // Covers failures in path resolution, cache copying and dimension queries.
            callback.onError()
        }
    }

    // Escapes text for a drawtext option value, then for a single-quoted filtergraph token
    private fun escapeDrawText(text: String): String {
        // Example: a:b'c becomes a\:b\'c as an option value, then a\:b\'\''c after each quote is
        // wrapped for the single-quoted token.
        val optionValue = text.replace("\\", "\\\\").replace("'", "\\'").replace(":", "\\:")
        return optionValue.replace("'", "'\\''")
    }

    /**
     * Exposed to Java as isScreenResumed; false between onPause and the next onResume.
     */
    @get:JvmName("isScreenResumed") var isResumed: Boolean = true
    @JvmField
    var isCreated: Boolean = false

    override fun onPause() {
        super.onPause()
        this.isResumed = false
    }

    /**
     * In tryShowInterstitial, a pending skip lets the ad proceed only on the resume where this
     * count equals exactly 2.
     */
    var resumeCount: Int = 0
    override fun onResume() {
        super.onResume()
        this.isResumed = true
        // The counter wraps back to 0 once it passes 2.
        this.resumeCount++
        if (this.resumeCount > 2) {
            this.resumeCount = 0
        }
        // Runs on every resume, including the first one after onCreate.
        tryShowInterstitial()
    }

    fun showVideoDetails(outputPath: String?) {
        // Glide receives the output path even when it is null.
        Glide.with(this).load(outputPath).into(binding.poster)

        val videoFile = outputPath?.let { File(it) }
        val videoInfo = GenerateVideoInfo()

        // A null path or missing file leaves the name, size and date at their GenerateVideoInfo
        // defaults, and those defaults are written to the views.
        if (videoFile != null && videoFile.exists()) {
            videoInfo.name = videoFile.getName()

            val lastModified = videoFile.lastModified()
            val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            videoInfo.lastModifiedFormatted = dateFormat.format(Date(lastModified))

            val fileLength = videoFile.length()
            val sizeText: String
            // Zero or negative length avoids log10 of a non-positive number.
            if (fileLength <= 0) {
                sizeText = "0 B"
            } else {
                val units = arrayOf("B", "KB", "MB", "GB", "TB")
                // Gives the power of 1024 below the size. For 5,242,880 bytes, 6.72/3.01≈2.23
                // truncates to 2, so the text is 5.00 MB. For 1000 bytes the group is 0, giving
                // 1000.00 B.
                val digitGroups = (log10(fileLength.toDouble()) / log10(1024.0)).toInt()
                sizeText = String.format(
                    Locale.getDefault(),
                    "%.2f %s",
                    fileLength / 1024.0.pow(digitGroups.toDouble()),
                    units[digitGroups]
                )
            }
            videoInfo.sizeFormatted = sizeText
        }

        binding.caption.text = videoInfo.name
        binding.badge.text = videoInfo.sizeFormatted
        binding.subtitle.text = videoInfo.lastModifiedFormatted

        // Clicking the container hands the output path and the collected file info to
        // ReportClickListener.
        binding.container.setOnClickListener(
            ReportClickListener(
                this, outputPath, videoInfo, 1
            )
        )
    }

    @JvmField
    val uiHandler: MainHandler = MainHandler(this, Looper.getMainLooper(), 0)

    /**
     * Reinstalls the TaskAdapter listener on every call. With pendingSkip set, it proceeds only
     * when resumeCount is 2, then resets the count and clears the flag. Without it, it proceeds
     * only when AdFlags.isLoading is false. The native ad is then shown only while the activity is
     * both resumed and created.
     */
    fun tryShowInterstitial() {
        AppState.listener = TaskAdapter(this, 21)
        if (AdFlags.pendingSkip) {
            if (this.resumeCount != 2) {
                return
            }
            this.resumeCount = 0
            AdFlags.pendingSkip = false
        } else {
            if (AdFlags.isLoading) {
                return
            }
        }
        if (this.isResumed) {
            if (isCreated) {
                showNativeAd(
                    1899274884912386048L,
                    binding.root,
                    true,
                    ActivityHandler(this, 18)
                )
            }
        }
    }
}
