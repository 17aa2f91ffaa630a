/*
 * Pause toggle of an unfinished download-record row (DownloadMonitor record mode, kind 1): flips
 * the icon's selected state and the video's pause flag, which stops the progress polling from
 * updating it.
 */
package adapter

import android.view.View
import com.galrafen.video.doownloader.model.DownloadVideoModel

class StartPauseClickListener(@Suppress("unused") private val kind: Int, private val holder: CategoryViewHolder, private val video: DownloadVideoModel?) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        val icon = holder.binding.startPauseIcon
        val pause = !icon.isSelected
        icon.isSelected = pause
        video?.isPause = pause
    }
}
