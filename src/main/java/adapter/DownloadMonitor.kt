/*
 * Drives one RecyclerView adapter over a list of downloads in one of two modes, chosen by type.
 * Mode 0 builds download_adapter rows with delete, favorite and start/pause controls; any other
 * value builds download_record_adapter rows. Binding sorts each item into unfinished (total is
 * 0.0, or downloaded differs from total) or finished. An unfinished item shows a progress bar, is
 * recorded in progressMap with its position, and has a TaskRunner posted to a main-thread
 * handler. A finished item is dropped from progressMap, and once the map is empty the handler
 * entries tokened with this adapter are cleared; detaching does the same.
 */
package adapter

import android.app.DownloadManager
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.viewbinding.ViewBindings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import appcontext.AppContextProvider
import com.bumptech.glide.Glide
import com.format.dark.video.R
import com.google.android.material.imageview.ShapeableImageView
import com.galrafen.video.doownloader.activity.BaseActivity
import com.galrafen.video.doownloader.activity.DownloadRecordActivity
import com.galrafen.video.doownloader.activity.VideoDownloadActivity
import com.galrafen.video.doownloader.model.DownloadVideoModel
import downloads.DownloadBinding
import videoscan.VideoScanBinding
import app.download.TaskRunner

/**
 * Both onCreateViewHolder and onBindViewHolder switch on type, so a holder created in one mode is
 * always cast to the matching holder class when bound.
 */
class DownloadMonitor(val type: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A null list means no rows: getItemCount returns 0 and binding is not reached.
     */
    var downloadList: ArrayList<DownloadVideoModel>? = null
    /**
     * Used here only for thumbnails. It is cast to VideoDownloadActivity in mode 0 and to
     * DownloadRecordActivity otherwise; while it is null, no thumbnail is requested.
     */
    @JvmField
    var activity: BaseActivity? = null
    val downloadManager: DownloadManager =
        AppContextProvider.getContext().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    /**
     * Bound to the main looper, so posted progress tasks run on the UI thread, where the row views
     * may be touched.
     */
    val handler: Handler =
        Handler(Looper.getMainLooper())
    /**
     * Maps each unfinished item to the adapter position it was last bound at; binding the same
     * item at a new position overwrites the old entry. An empty map is the condition for clearing
     * the handler.
     */
    val progressMap = LinkedHashMap<DownloadVideoModel?, Int>()

    override fun getItemCount(): Int = downloadList?.size ?: 0

    /**
     * Each branch decides unfinished versus finished, updates the controls and progressMap, loads
     * the thumbnail, then fills the title, the size text and the click listeners. Everything runs
     * inside a try, so a failure leaves the row partly bound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (type) {
            0 -> {
                val viewHolder = holder as DownloadViewHolder
                try {
                    val video = downloadList?.get(position)
                    // True only when total is exactly 0.0. Such an item counts as unfinished but
                    // skips the percentage, so no division by zero occurs. A null item gives false
                    // here, and because both sides of the next test are then null, it falls into
                    // the finished branch.
                    val check = video?.total == 0.0

                    if (check
                        || video?.downloaded != video?.total
                    ) {
                        // Handler entries tokened with this adapter are removed first, then a
                        // TaskRunner tokened with it is posted with the adapter and code 1
                        // for 200 ms later; the record mode posts code 2 instead.
                        handler.removeCallbacksAndMessages(this)
                        androidx.core.os.HandlerCompat.postDelayed(handler, TaskRunner(this, 1), this, 200L)
                        // Example: downloaded 12.5 and total 40.0 give 12.5 / 40.0 * 100 = 31.25,
                        // which is truncated to 31.
                        if (!check) {
                            (viewHolder.binding.progressBar as ProgressBar).progress =
                                ((video?.downloaded ?: 0.0) / (video?.total ?: 0.0) * 100).toInt()
                        }
                        // The item's position is recorded so it can be located again while
                        // progress changes.
                        progressMap[video] = position

                        viewHolder.binding.run {
                            (progressBar as ProgressBar).visibility = View.VISIBLE
                            (deleteIcon as ImageView).visibility = View.VISIBLE
                            (favoriteIcon as ImageView).visibility = View.GONE
                            // When the delete icon is selected, only its listener is left as it
                            // is; the thumbnail, title, size text and the other listeners are
                            // still set below.
                            if ((deleteIcon as ImageView).isSelected) {
                                return@run
                            }
                            (deleteIcon as ImageView).setOnClickListener(
                                DownloadClickListener(
                                    viewHolder,
                                    video,
                                    0
                                )
                            )
                        }
                    } else {
                        // Finished downloads stop being tracked for progress updates
                        progressMap.remove(video)
                        // Finished rows swap the progress bar and delete icon for the favorite
                        // icon. Its selected state follows isFavorites, and is false for a null
                        // item.
                        viewHolder.binding.run {
                            (favoriteIcon as ImageView).visibility = View.VISIBLE
                            (progressBar as ProgressBar).visibility = View.GONE
                            (favoriteIcon as ImageView).isSelected =
                                if (video != null && video.isFavorites) true else false
                            (deleteIcon as ImageView).visibility = View.GONE
                            // Only the removal of the last unfinished item clears the handler;
                            // while any other item remains in the map, its entries stay.
                            if (progressMap.isEmpty()) {
                                handler.removeCallbacksAndMessages(this@DownloadMonitor)
                            }
                        }
                    }

                    (activity as VideoDownloadActivity?)?.let {
                        // This is reached only when activity is set. The placeholder image shows
                        // while the URL loads.
                        Glide.with(it)
                            .load(video?.scanedVideoModel?.url)
                            .placeholder(R.mipmap.ic_video_sample)
                            .into(viewHolder.binding.thumbnail as ShapeableImageView)
                    }

                    // Size text example: downloaded 12.5 and total 40.0 print as
                    // "12.50MB/40.00MB". The stored numbers are printed as they are, with no unit
                    // conversion.
                    viewHolder.binding.run {
                        (titleText as TextView).text = video?.scanedVideoModel?.fileName
                        (sizeText as TextView).text = String.format(
                            "%.2fMB/%.2fMB",
                            video?.downloaded,
                            video?.total
                        )

                        (startPauseIcon as ImageView).setOnClickListener(
                            VideoDownloadClickListener(
                                this@DownloadMonitor,
                                video,
                                0
                            )
                        )

                        (favoriteIcon as ImageView).setOnClickListener(
                            DownloadClickListener(
                                viewHolder,
                                video,
                                1
                            )
                        )

                        (root as RelativeLayout).setOnClickListener(
                            VideoDownloadClickListener(
                                this@DownloadMonitor,
                                video,
                                1
                            )
                        )
                    }
                } catch (e: Exception) {
                    // Any exception raised while binding, including a failed cast of activity, is
                    // only logged, and the row is left as far as binding got.
                    Log.d(
                        "DownloadAdapter",
                        "onBindViewHolder occurs exception: $e"
                    )
                }
            }

            else -> {
                // Record mode: the holder is always a CategoryViewHolder, because
                // onCreateViewHolder switches on the same type.
                val viewHolder = holder as CategoryViewHolder

                try {
                    val video = downloadList?.get(position)
                    // This is the same unfinished test as in mode 0, with the same behaviour for a
                    // zero total and for a null item.
                    val check = video?.total == 0.0

                    if (check
                        || video?.downloaded != video?.total
                    ) {
                        handler.removeCallbacksAndMessages(this)
                        // Code 2 identifies this mode to the posted task, where mode 0 passes 1.
                        androidx.core.os.HandlerCompat.postDelayed(handler, TaskRunner(this, 2), this, 200L)
                        if (!check) {
                            (viewHolder.binding.progressBar as ProgressBar).progress =
                                ((video?.downloaded ?: 0.0) / (video?.total ?: 0.0) * 100).toInt()
                        }
                        progressMap[video] = position

                        viewHolder.binding.run {
                            (progressBar as ProgressBar).visibility = View.VISIBLE
                            (startPauseIcon as ImageView).visibility = View.VISIBLE

                            // The same early return as in mode 0, keyed here on the start/pause
                            // icon: when it is selected, only its listener is not set again.
                            if ((startPauseIcon as ImageView).isSelected) {
                                return@run
                            }
                            (startPauseIcon as ImageView).setOnClickListener(
                                StartPauseClickListener(
                                    1,
                                    viewHolder,
                                    video
                                )
                            )
                        }
                    } else {
                        // Finished downloads stop being tracked for progress updates
                        progressMap.remove(video)
                        // Record rows have no favorite icon, so a finished item simply hides its
                        // progress bar and start/pause control.
                        viewHolder.binding.run {
                            (progressBar as ProgressBar).visibility = View.GONE
                            (startPauseIcon as ImageView).visibility = View.GONE


                            if (progressMap.isEmpty()) {
                                handler.removeCallbacksAndMessages(this@DownloadMonitor)
                            }
                        }
                    }

                    (activity as DownloadRecordActivity?)?.let {
                        Glide.with(it)
                            .load(video?.scanedVideoModel?.url)
                            .placeholder(R.mipmap.ic_video_sample)
                            .into(viewHolder.binding.thumbnail as ShapeableImageView)
                    }

                    // The delete icon and the whole row both get RecordClickListener, with codes 0
                    // and 1 respectively.
                    viewHolder.binding.run {
                        (titleText as TextView).text = video?.scanedVideoModel?.fileName
                        (sizeText as TextView).text = String.format(
                            "%.2fMB/%.2fMB",
                            video?.downloaded,
                            video?.total
                        )
                        (deleteIcon as ImageView).setOnClickListener(
                            RecordClickListener(
                                this@DownloadMonitor,
                                video,
                                0
                            )
                        )

                        (rootLat as RelativeLayout).setOnClickListener(
                            RecordClickListener(
                                this@DownloadMonitor,
                                video,
                                1
                            )
                        )
                    }
                } catch (e: Exception) {
                    Log.d(
                        "DownloadAdapter",
                        "onBindViewHolder occurs exception: $e"
                    )
                }
            }
        }
    }

    /**
     * Builds one row per call from the layout chosen by type. Each required child is looked up in
     * turn through ViewBindings.findChildViewById, and the first null result ends the lookups.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (type) {
            0 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.download_adapter, parent, false)
                // Id reported when a required child view is missing
                var missingId = R.id.content_lat
                // return@run leaves only this block and falls through to the throw below. A full
                // set of views returns from the whole method instead.
                run {
                    // content_lat and ic_download_image_lat must be present but are not kept in
                    // the binding.
                    if (ViewBindings.findChildViewById<RelativeLayout>(view, R.id.content_lat) == null) return@run
                    // missingId is advanced before each lookup, so when a lookup fails it already
                    // names that view. For example, a missing ic_favorites is reported as
                    // ic_favorites.
                    missingId = R.id.download_progress
                    val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.download_progress)
                        ?: return@run
                    missingId = R.id.download_sie
                    val downloadSize = ViewBindings.findChildViewById<TextView>(view, R.id.download_sie)
                        ?: return@run
                    missingId = R.id.ic_delete
                    val icDelete = ViewBindings.findChildViewById<ImageView>(view, R.id.ic_delete)
                        ?: return@run
                    missingId = R.id.ic_download_image
                    val downloadImage = ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.ic_download_image)
                        ?: return@run
                    missingId = R.id.ic_download_image_lat
                    if (ViewBindings.findChildViewById<RelativeLayout>(view, R.id.ic_download_image_lat) == null) return@run
                    missingId = R.id.ic_favorites
                    val icFavorites = ViewBindings.findChildViewById<ImageView>(view, R.id.ic_favorites)
                        ?: return@run
                    missingId = R.id.ic_start_pause
                    val icStartPause = ViewBindings.findChildViewById<ImageView>(view, R.id.ic_start_pause)
                        ?: return@run
                    missingId = R.id.root_lat
                    val rootLat = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.root_lat)
                        ?: return@run
                    missingId = R.id.video_name
                    val videoName = ViewBindings.findChildViewById<TextView>(view, R.id.video_name)
                        ?: return@run
                    // The inflated root must itself be a RelativeLayout; otherwise this cast
                    // throws a ClassCastException rather than the NullPointerException below.
                    val rootView = view as RelativeLayout
                    val viewBinding = DownloadBinding(
                        rootView, progressBar, downloadSize, icDelete, downloadImage,
                        icFavorites, icStartPause, rootLat, videoName
                    )
                    return DownloadViewHolder(rootView).apply {
                        binding = viewBinding
                    }
                }
                // Reached only when a lookup returned null; the message carries the resource name
                // held in missingId.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            else -> {
                // The record layout gets the same checks as mode 0 except ic_favorites, and
                // produces a VideoScanBinding with one view fewer.
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.download_record_adapter, parent, false)
                // Id reported when a required child view is missing
                var missingId = R.id.content_lat
                run {
                    if (ViewBindings.findChildViewById<RelativeLayout>(view, R.id.content_lat) == null) return@run
                    missingId = R.id.download_progress
                    val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.download_progress)
                        ?: return@run
                    missingId = R.id.download_sie
                    val downloadSize = ViewBindings.findChildViewById<TextView>(view, R.id.download_sie)
                        ?: return@run
                    missingId = R.id.ic_delete
                    val icDelete = ViewBindings.findChildViewById<ImageView>(view, R.id.ic_delete)
                        ?: return@run
                    missingId = R.id.ic_download_image
                    val downloadImage = ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.ic_download_image)
                        ?: return@run
                    missingId = R.id.ic_download_image_lat
                    if (ViewBindings.findChildViewById<RelativeLayout>(view, R.id.ic_download_image_lat) == null) return@run
                    missingId = R.id.ic_start_pause
                    val icStartPause = ViewBindings.findChildViewById<ImageView>(view, R.id.ic_start_pause)
                        ?: return@run
                    missingId = R.id.root_lat
                    val rootLat = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.root_lat)
                        ?: return@run
                    missingId = R.id.video_name
                    val videoName = ViewBindings.findChildViewById<TextView>(view, R.id.video_name)
                        ?: return@run
                    val rootView = view as RelativeLayout
                    val viewBinding = VideoScanBinding(
                        rootView, progressBar, downloadSize, icDelete, downloadImage,
                        icStartPause, rootLat, videoName
                    )
                    return CategoryViewHolder(rootView).apply {
                        binding = viewBinding
                    }
                }
                // As in mode 0, this reports the first record-layout view that was not found.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
        }
    }

    /**
     * When the list is detached, handler entries tokened with this adapter are removed. Any
     * exception raised by that call is ignored.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        try {
            handler.removeCallbacksAndMessages(this)
        } catch (e: Exception) {
        }
    }
}
