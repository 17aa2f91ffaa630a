package ui.binding

import android.view.View

/** Views of videos_play_activity (VideoPlayActivity); the screen fills the fields one by one. */
class VideoPlayBinding {
    var adFrame: Any? = null
    var downloadButton: Any? = null
    var favButton: Any? = null
    var finishButton: Any? = null
    var likeButton: Any? = null
    var likeLayout: Any? = null
    var likeAnim: Any? = null
    var playerView: Any? = null
    var titleName: Any? = null

    /** The still like icon, shown again when the like animation ends. */
    val placeholderImage: View
        get() = likeButton as View

    /** The like animation view, hidden when its animation ends. */
    val lottieView: View
        get() = likeAnim as View
}
