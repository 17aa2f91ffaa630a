package skit

import android.util.Log
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import com.galrafen.video.doownloader.activity.RecommendSkitActivity

/** Player listener of the recommendation carousel's preview player: logs its item changes and errors. */
class PageChangeCallback(val activity: RecommendSkitActivity) : Player.Listener {
    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        Log.d("RecommendSkitActivity", "onMediaItemTransition: ${mediaItem?.localConfiguration?.uri}")
    }

    override fun onPlayerError(error: PlaybackException) {
        Log.e("RecommendSkitActivity", "onPlayerError: ${error.errorCodeName}", error)
    }
}
