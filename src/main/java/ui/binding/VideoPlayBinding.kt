package ui.binding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.media3.ui.PlayerView
import com.airbnb.lottie.LottieAnimationView

/** Views of videos_play_activity (VideoPlayActivity); the screen fills the fields one by one. */
class VideoPlayBinding {
    lateinit var adFrame: FrameLayout
    lateinit var downloadButton: ImageView
    lateinit var favButton: ImageView
    lateinit var finishButton: ImageView
    lateinit var likeButton: ImageView
    lateinit var likeLayout: RelativeLayout
    lateinit var likeAnim: LottieAnimationView
    lateinit var playerView: PlayerView
    lateinit var titleName: TextView

    /** The still like icon, shown again when the like animation ends. */
    val placeholderImage: View
        get() = likeButton

    /** The like animation view, hidden when its animation ends. */
    val lottieView: View
        get() = likeAnim
}
