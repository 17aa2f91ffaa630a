/*
 * Main-thread handler of WaterMarkerReportActivity (kind 0) and VideosResolutionActivity (kind 1):
 * message 21 (native-ad refresh) clears the screen's ad flag and asks for the ad again.
 */
package common

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.galrafen.video.doownloader.activity.VideosResolutionActivity
import com.galrafen.video.doownloader.activity.WaterMarkerReportActivity

class MainHandler(private val target: Any, looper: Looper, private val kind: Int = 0) : Handler(looper) {
    override fun handleMessage(msg: Message) {
        if (msg.what != 21) return
        when (kind) {
            0 -> {
                val activity = target as WaterMarkerReportActivity
                activity.isProcessing = false
                activity.tryShowInterstitial()
            }
            else -> {
                val activity = target as VideosResolutionActivity
                activity.pendingLoad = false
                activity.tryShowAd()
            }
        }
    }
}
