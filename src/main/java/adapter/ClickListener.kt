/*
 * Row clicks of the list adapters, chosen by kind: 7 plays a preset video, 10 selects a
 * resolution, 12 opens a demo video in the watermark editor, 16 opens the editor with the
 * fragment's selected demo video, and 5/8/9 open a skit album.
 */
package adapter

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import com.galrafen.video.doownloader.activity.AddWaterMarkerActivity
import com.galrafen.video.doownloader.activity.SkitDetailActivity
import com.galrafen.video.doownloader.activity.VideoPlayActivity
import com.galrafen.video.doownloader.fragment.WaterMarkerFragment
import com.galrafen.video.doownloader.model.ScanedVideoModel
import com.galrafen.video.doownloader.model.VideoResolutionModel
import com.galrafen.video.doownloader.model.VideosModel
import java.io.Serializable

/**
 * The kind picks the branch, and host and item are cast as that branch needs, so a host or item of
 * another type throws ClassCastException on click. Any kind other than 7, 10, 12 and 16 falls to
 * the last branch.
 */
class ClickListener(private val kind: Int, private val host: Any?, private val item: Any?) : View.OnClickListener {
    override fun onClick(view: View) {
        val context: Context = view.context
        when (kind) {
            7 -> {
                val intent = Intent(context, VideoPlayActivity::class.java)
                intent.putExtra("videoModel", item as VideosModel?)
                context.startActivity(intent)
            }
            10 -> {
                // The host must be a ResolutionAdapter whose own host is the scanned video; the
                // chosen resolution's name is written onto that video, and a null item writes
                // null.
                val adapter = host as ResolutionAdapter
                (adapter.host as ScanedVideoModel?)?.videoResolution = (item as VideoResolutionModel?)?.resolutionName
                // Every row is redrawn, so each rebinds against the video's new resolution.
                adapter.notifyDataSetChanged()
            }
            12 -> {
                val intent = Intent(context, AddWaterMarkerActivity::class.java)
                intent.putExtra("select_video_model", item as VideosModel?)
                context.startActivity(intent)
            }
            16 -> {
                val fragment = host as WaterMarkerFragment
                val intent = Intent(context, AddWaterMarkerActivity::class.java)
                // When the fragment has no selected video, the editor starts without the extra.
                fragment.selectedVideo?.let { intent.putExtra("select_video_model", it) }
                (fragment as Fragment).startActivity(intent)
            }
            else -> {
                // The item must be Serializable or null, or the cast throws.
                val intent = Intent(context, SkitDetailActivity::class.java)
                intent.putExtra("skit_model", item as Serializable?)
                context.startActivity(intent)
            }
        }
    }
}
