/*
 * Click on a playback-speed row (Media3 PlaybackSpeedAdapter): a new choice sets the player's
 * speed; the settings popup then closes.
 */
package vpvcvcc

import adapter.DemoVideoAdapter
import android.view.View

class vppcvccccc_2(private val adapter: DemoVideoAdapter, private val position: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        val host = adapter.context as cpvvcvcp_2
        if (position != adapter.selectedPosition) {
            host.player?.setPlaybackSpeed((adapter.videos as FloatArray)[position])
        }
        host.settingsWindow?.dismiss()
    }
}
