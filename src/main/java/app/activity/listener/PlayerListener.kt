/*
 * Connects a Media3 player to VideoPlayActivity. Starting playback runs checkWatchDialog, a pause
 * or stop removes the progress callback, and player errors are only logged.
 */
package app.activity.listener

import android.util.Log
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import com.galrafen.video.doownloader.activity.VideoPlayActivity

/** Player events of VideoPlayActivity: once playback runs, the watch-reminder polling starts. */
class PlayerListener(val activity: VideoPlayActivity) : Player.Listener {
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        if (isPlaying) VideoPlayActivity.checkWatchDialog(activity)
        else activity.removeProgressCallback()
    }

    override fun onPlayerError(error: PlaybackException) {
        // The error is logged with its code name and stack trace; playback state is left to the
        // player.
        Log.e("VideoPlayActivity", "onPlayerError: ${error.errorCodeName}", error)
    }
}
