/*
 * Button clicks of VideoScanActivity: 0 opens the resolution picker for the newest sniffed video
 * (or says none was found yet), 2 goes back, 3 reloads the page.
 */
package common

import android.content.Intent
import android.view.View
import android.widget.Toast
import com.galrafen.video.doownloader.activity.VideoScanActivity
import com.galrafen.video.doownloader.activity.VideosResolutionActivity

class ClickListener(private val activity: VideoScanActivity, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                val found = activity.videoMap.newest
                if (found == null) {
                    Toast.makeText(activity, "No video found on this page yet", Toast.LENGTH_SHORT).show()
                    return
                }
                val intent = Intent(activity, VideosResolutionActivity::class.java)
                intent.putExtra("video_model", found)
                activity.startActivity(intent)
            }
            2 -> activity.onBackPressed()
            else -> activity.binding.webView.reload()
        }
    }
}
