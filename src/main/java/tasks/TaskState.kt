package tasks

import android.content.ClipDescription
import android.content.Intent
import android.net.Uri
import callback.SkitPlayer
import com.galrafen.video.doownloader.activity.BaseActivity
import com.galrafen.video.doownloader.activity.VideoPlayActivity
import com.galrafen.video.doownloader.model.GenerateVideoInfo
import com.galrafen.video.doownloader.model.VideosModel

/**
 * Two roles under one name, tagged by [kind]. Kind 22: content from an input method, before API 25
 * (InputContentInfoCompat's base impl). Kind 26: the follow-up of the watermark report's
 * interstitial (ReportClickListener): plays the generated video.
 */
class TaskState(
    @JvmField val contentUri: Uri?,
    @JvmField val description: ClipDescription?,
    @JvmField val linkUri: Uri?,
    @JvmField val kind: Int,
) : SkitPlayer {
    private var activity: BaseActivity? = null
    private var outputPath: String? = null
    private var videoInfo: GenerateVideoInfo? = null

    constructor(activity: BaseActivity?, outputPath: String?, videoInfo: GenerateVideoInfo?, kind: Int) :
        this(null as Uri?, null, null, kind) {
        this.activity = activity
        this.outputPath = outputPath
        this.videoInfo = videoInfo
    }

    override fun onPlayRequested() {
        if (kind != 26) {
            return
        }
        val context = activity ?: return
        val video = VideosModel()
        video.videosUri = outputPath
        video.videoTitle = videoInfo?.name
        context.startActivity(Intent(context, VideoPlayActivity::class.java).putExtra("videoModel", video))
    }

    override fun onCancelled() {
    }
}
