/*
 * Handles taps on VideoPlayActivity with one listener per button. The kind fixed at construction
 * picks the branch in onClick. The favourite and like toggles keep the shared AdFlags lists and
 * each button's selected state in step.
 */
package app.activity.listener

import android.content.Intent
import android.view.View
import com.galrafen.video.doownloader.activity.RecommendSkitActivity
import com.galrafen.video.doownloader.activity.VideoPlayActivity
import config.AdFlags

/**
 * Taps on VideoPlayActivity: 0 favourite toggle, 1 reminder "go" (recommendations), 2 like
 * toggle, 3 download, 4 back, 5 reminder close.
 */
class ViewClickListener(val activity: VideoPlayActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        // uto is null when no skit model is loaded; the lists then store or remove entries keyed
        // by null.
        val uto = activity.skitModel?.uto
        when (kind) {
            0 -> {
                val fav = activity.binding.favButton
                if (fav.isSelected) AdFlags.favoriteList.removeAll { it.first == uto }
                else AdFlags.favoriteList.add(Pair(uto, activity.videoModel?.currentPage ?: 1))
                fav.isSelected = !fav.isSelected
            }
            1 -> {
                activity.remindDialog?.dismiss()
                activity.startActivity(Intent(activity, RecommendSkitActivity::class.java))
                // finish closes the player, so going back from the recommendations does not return
                // to it.
                activity.finish()
            }
            2 -> {
                val like = activity.binding.likeButton
                if (like.isSelected) {
                    AdFlags.likedList.remove(uto)
                    like.isSelected = false
                } else {
                    AdFlags.likedList.add(uto)
                    like.isSelected = true
                    activity.restoreLottieAnimation()
                }
            }
            3 -> activity.openDownloadMethod()
            4 -> activity.onBackPressed()
            else -> activity.remindDialog?.dismiss()
        }
    }
}
