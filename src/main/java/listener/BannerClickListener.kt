/*
 * Opens the tapped banner page's album in SkitDetailActivity as the skit_model extra, then has
 * MainShortActivity show an interstitial; kind is stored but never read.
 */
package listener

import android.content.Intent
import com.galrafen.video.doownloader.activity.MainShortActivity
import com.galrafen.video.doownloader.activity.SkitDetailActivity
import com.galrafen.video.doownloader.model.ServerSkitModelConfig
import com.youth.banner.listener.OnBannerListener

/** A banner page tap on MainShortActivity opens that album's detail, behind an interstitial. */
class BannerClickListener(
    val kind: Int,
    val activity: MainShortActivity,
    val list: List<ServerSkitModelConfig.SkitAlbumDetailConfig>?
) : OnBannerListener<Any?> {

    override fun OnBannerClick(data: Any?, position: Int) {
        // Uses the page data itself when it is an album config; otherwise takes the list entry at
        // position, so a null list or out-of-range position sends a null extra.
        val album = data as? ServerSkitModelConfig.SkitAlbumDetailConfig ?: list?.getOrNull(position)
        activity.startActivity(Intent(activity, SkitDetailActivity::class.java).putExtra("skit_model", album))
        activity.showInterstitialAd(1899078657936068608L, true, null)
    }
}
