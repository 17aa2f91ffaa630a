/*
 * Host of the playback-speed list (as in Media3 PlayerControlView): its context, the player whose
 * speed is set and the settings popup that closes after a choice.
 */
package adapter

import android.content.Context
import android.widget.PopupWindow
import androidx.media3.common.Player

class PlaybackSpeedHost(val context: Context) {
    var player: Player? = null
    var settingsWindow: PopupWindow? = null
}
