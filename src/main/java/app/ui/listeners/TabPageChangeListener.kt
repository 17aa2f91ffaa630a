/*
 * Keeps the home screen's tab strip in step with its pager: whenever a page becomes selected, the
 * tab at the same index is selected as well.
 */
package app.ui.listeners

import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.galrafen.video.doownloader.fragment.HomeSkitFragment

class TabPageChangeListener(@JvmField val homeFragment: HomeSkitFragment) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        (homeFragment.binding!!.tabLayout as TabLayout).selectTab((homeFragment.binding!!.tabLayout as TabLayout).getTabAt(
            position
        ), true)
    }

}
