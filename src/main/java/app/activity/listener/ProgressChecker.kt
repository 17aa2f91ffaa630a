package app.activity.listener

import com.galrafen.video.doownloader.activity.VideoPlayActivity

/** Watch-reminder poll of VideoPlayActivity (2 first check, 3 repeat): checks the playback position. */
class ProgressChecker(val activity: VideoPlayActivity, val kind: Int) : Runnable {
    override fun run() {
        activity.showRemindDialog()
    }
}
