package skit

import androidx.viewpager2.widget.ViewPager2
import com.galrafen.video.doownloader.activity.RecommendSkitActivity
import com.galrafen.video.doownloader.model.ServerSkitModelConfig

/** Keeps the carousel's selected album (pageIndex), shows its title under the pager and moves the preview to it. */
class PageSelectedListener(
    val activity: RecommendSkitActivity,
    val list: List<ServerSkitModelConfig.SkitAlbumDetailConfig>?
) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        if (list.isNullOrEmpty()) return
        activity.pageIndex = position % list.size
        activity.binding.name.text = list[activity.pageIndex].uto
        activity.showPreview(position)
    }
}
