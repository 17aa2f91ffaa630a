/*
 * Result of LocalVideosActivity's video-permission request (0: READ_MEDIA_VIDEO, 1:
 * READ_EXTERNAL_STORAGE): granted loads the device's videos, refused shows the empty state.
 */
package listeners

import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import com.galrafen.video.doownloader.activity.LocalVideosActivity

class PermissionCallback(private val activity: LocalVideosActivity, @Suppress("unused") private val kind: Int) {
    fun onResult(allGranted: Boolean, granted: List<String>, denied: List<String>) {
        if (allGranted) {
            activity.loadVideos()
        } else {
            (activity.binding.emptyView.root as LinearLayout).visibility = View.VISIBLE
            Toast.makeText(activity, "Permission denied: $denied", Toast.LENGTH_SHORT).show()
        }
    }
}
