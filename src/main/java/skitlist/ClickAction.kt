/*
 * Handles the carousel's play button. It looks up the album at the activity's pageIndex, builds a
 * VideosModel from the first entry of allSkitsModel3, and starts VideoPlayActivity with that model
 * and the album.
 */
package skitlist

import android.content.Intent
import android.view.View
import com.galrafen.video.doownloader.activity.RecommendSkitActivity
import com.galrafen.video.doownloader.activity.VideoPlayActivity
import com.galrafen.video.doownloader.model.ServerSkitModelConfig
import com.galrafen.video.doownloader.model.VideosModel

/** Play button of the recommendation carousel: plays episode 1 of the selected album. */
class ClickAction(
    val kind: Int,
    val activity: RecommendSkitActivity,
    val list: List<ServerSkitModelConfig.SkitAlbumDetailConfig>?
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // PageSelectedListener has already reduced pageIndex by the list size. A null list or an
        // index out of range does nothing.
        val album = list?.getOrNull(activity.pageIndex) ?: return
        // An album with no episodes still opens the player, with a null title and uri.
        val episode = album.allSkitsModel3?.firstOrNull()
        val video = VideosModel()
        video.videoTitle = episode?.mxy
        video.videosUri = episode?.qzqfy
        video.currentPage = 1
        activity.startActivity(
            Intent(activity, VideoPlayActivity::class.java)
                .putExtra("videoModel", video)
                .putExtra("skit_model", album)
        )
    }
}
