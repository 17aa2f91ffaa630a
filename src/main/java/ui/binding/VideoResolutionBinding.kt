/*
 * Views of the video_resolution_activity layout (VideosResolutionActivity).
 */
package ui.binding

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.format.dark.video.R

/**
 * Holds the screen's views. Build it through inflate so that every field comes from the same
 * inflated layout.
 */
class VideoResolutionBinding(
    val root: RelativeLayout,
    val adFrameLat: FrameLayout,
    val icFinish: ImageView,
    val titleName: TextView,
    val recycleView: RecyclerView,
    val startDownloadVideoLat: ImageView
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): VideoResolutionBinding {
            // Inflated with no parent and not attached. The cast throws ClassCastException if the
            // layout's root view is not a RelativeLayout.
            val view = inflater.inflate(R.layout.video_resolution_activity, null, false) as RelativeLayout
            // findViewById gives null for an id the layout lacks, and passing that null to these
            // non-null parameters throws a NullPointerException at construction.
            return VideoResolutionBinding(
                view,
                view.findViewById(R.id.ad_frame_lat),
                view.findViewById(R.id.ic_finish),
                view.findViewById(R.id.title_name),
                view.findViewById(R.id.recycle_view),
                view.findViewById(R.id.start_download_video_lat)
            )
        }
    }
}
