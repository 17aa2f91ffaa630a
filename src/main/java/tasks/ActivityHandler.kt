package tasks

import com.galrafen.video.doownloader.activity.RecommendSkitActivity

/** Auto-scroll step of the recommendation carousel: moves to the next page. */
class ActivityHandler(val activity: RecommendSkitActivity) : Runnable {
    override fun run() {
        val pager = activity.binding.playViewPager
        pager.setCurrentItem(pager.currentItem + 1, true)
    }
}
