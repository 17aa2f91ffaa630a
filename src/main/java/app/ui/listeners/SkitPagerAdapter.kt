/*
 * Supplies the pages of a fragment-backed pager. The page count follows the title list, and each
 * page is a SkitCoverFragment holding a new list filtered from the shared skit list. Each position
 * passes its own FavoriteStreamFilter arguments, so one source list is split into a different view
 * per tab.
 */
package app.ui.listeners

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import app.navigation.SelectorLambda

import com.galrafen.video.doownloader.fragment.SkitCoverFragment

import config.AdFlags
import filter.FavoriteStreamFilter

import java.util.stream.Collectors

class SkitPagerAdapter(fragmentActivity: FragmentActivity, @JvmField val titles: List<String>) : FragmentStateAdapter(fragmentActivity) {

    override fun getItemCount(): Int = titles.size

    override fun createFragment(position: Int): Fragment {
        // Read again each time a page is created, so a page built later sees the list as it is at
        // that moment; when the list is null, every page receives null.
        val skitList = AdFlags.skitList
        return when (position) {
            0 -> {
                val skitItems = skitList?.stream()?.filter(FavoriteStreamFilter(SelectorLambda(23), 7))
                    ?.collect(Collectors.toList())
                SkitCoverFragment(skitItems)
            }
            1 -> {
                val skitItems = skitList?.stream()?.filter(FavoriteStreamFilter(SelectorLambda(26), 8))
                    ?.collect(Collectors.toList())
                SkitCoverFragment(skitItems)
            }
            2 -> {
                val skitItems = skitList?.stream()?.filter(FavoriteStreamFilter(SelectorLambda(27), 9))
                    ?.collect(Collectors.toList())
                SkitCoverFragment(skitItems)
            }
            3 -> {
                val skitItems = skitList?.stream()?.filter(FavoriteStreamFilter(SelectorLambda(28), 10))
                    ?.collect(Collectors.toList())
                SkitCoverFragment(skitItems)
            }
            4 -> {
                val skitItems = skitList?.stream()?.filter(FavoriteStreamFilter(SelectorLambda(24), 5))
                    ?.collect(Collectors.toList())
                SkitCoverFragment(skitItems)
            }
            else -> {
                val skitItems = skitList?.stream()?.filter(FavoriteStreamFilter(SelectorLambda(25), 6))
                    ?.collect(Collectors.toList())
                SkitCoverFragment(skitItems)
            }
        }
    }
}
