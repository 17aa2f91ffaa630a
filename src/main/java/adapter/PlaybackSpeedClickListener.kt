/*
 * Click on a playback-speed row (Media3 PlaybackSpeedAdapter): a new choice sets the player's
 * speed; the settings popup then closes.
 */
package adapter

import android.view.View

class PlaybackSpeedClickListener(private val adapter: DemoVideoAdapter, private val position: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        val host = adapter.context as PlaybackSpeedHost
        if (position != adapter.selectedPosition) {
            host.player?.setPlaybackSpeed((adapter.videos as FloatArray)[position])
        }
        host.settingsWindow?.dismiss()
    }
}
