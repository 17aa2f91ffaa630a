package scroll

import com.galrafen.video.doownloader.activity.RecommendSkitActivity

/** Posted after the carousel jumps to its start page: applies the page transformers to the laid-out pages. */
class DelayedScroll(val activity: RecommendSkitActivity, val kind: Int) : Runnable {
    override fun run() {
        activity.binding.playViewPager.requestTransform()
    }
}
