/*
 * Rebuilds a TabLayout's tabs from the adapter's item count. Each tab is titled from
 * tabConfig.titles and gets a centered TextView as its custom view, with the first tab larger and
 * drawn in the selected color. Each tab is then added at the end without being selected.
 * Finally the tab matching the pager's current item is selected. adapter must be set before
 * populateTabs, and attached is not read here.
 */
package app.tabs

import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import androidx.core.content.ContextCompat
import appcontext.AppContextProvider
import app.home.TabConfig
import com.format.dark.video.R
import com.google.android.material.tabs.TabLayout
import com.galrafen.video.doownloader.fragment.HomeSkitFragment
import kotlin.math.min

class TabLayoutMediator(
    val tabLayout: TabLayout,
    val viewPager: ViewPager2,
    val tabConfig: TabConfig
) {
    /**
     * While this is null, populateTabs only clears the tabs and returns.
     */
    var adapter: RecyclerView.Adapter<*>? = null
    var attached: Boolean = false

    fun populateTabs() {
        // Clearing first makes repeated calls rebuild the tabs and not duplicate them.
        tabLayout.removeAllTabs()

        val adapter = this.adapter ?: return
        val itemCount = adapter.itemCount

        for (i in 0 until itemCount) {
            val tab = tabLayout.newTab()

            // titles must hold at least itemCount entries or the index below throws. fragment must
            // be a HomeSkitFragment or the cast throws ClassCastException.
            val titles = tabConfig.titles as List<*>
            val fragment: Fragment = tabConfig.fragment as HomeSkitFragment

            val title = titles[i] as CharSequence?

            val contentDesc: CharSequence? = null

            // contentDesc is always null, so any non-empty title becomes the tab view's content
            // description.
            if (TextUtils.isEmpty(contentDesc) && !TextUtils.isEmpty(title)) {
                tab.view.contentDescription = title
            }

            tab.text = title


            // --- Create custom TabView
            val customTabView = TextView(fragment.context)
            customTabView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            customTabView.text = titles[i] as CharSequence?
            customTabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (i == 0) 18f else 14f)
            customTabView.setTextColor(
                ContextCompat.getColor(
                    AppContextProvider.appContext(),
                    if (i == 0) R.color.selected_tab else R.color.unselected_tab
                )
            )
            customTabView.textAlignment = View.TEXT_ALIGNMENT_CENTER

            tab.customView = customTabView

            // --- Add the tab at the end without selecting it
            tabLayout.addTab(tab, false)
        }

        if (itemCount > 0) {
            val lastItem = tabLayout.tabCount - 1
            // Clamps the pager index to the last tab. For example, current item 7 with 5 tabs
            // selects tab 4.
            val currItem = min(viewPager.currentItem, lastItem)
            // Selecting only on a mismatch avoids re-selecting a tab that is already selected.
            if (currItem != tabLayout.selectedTabPosition) {
                tabLayout.selectTab(tabLayout.getTabAt(currItem), true)
            }
        }
    }


}
