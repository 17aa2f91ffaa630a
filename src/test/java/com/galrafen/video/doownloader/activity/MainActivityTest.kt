/*
 * Exercises MainActivity's skit home, its bottom navigation and its region check. The albums are
 * built by album and placed in AdFlags.skitList. The home fragment makes one tab per category, and
 * each pager cover fragment, found by its pager tag, shows the albums for its position;
 * coverTitles reads those albums back from the cover adapter. Tests set static AdFlags fields
 * before starting an activity, and reset clears them afterwards. Idling 500 ms of simulated time
 * at a time lets fragment transactions and pager moves finish.
 */
package com.galrafen.video.doownloader.activity

import android.os.Looper
import android.widget.TextView
import adapter.SkitCoverAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.listeners.SkitPagerAdapter
import com.format.dark.video.R
import com.galrafen.video.doownloader.fragment.BrowserFragment
import com.galrafen.video.doownloader.fragment.DownloadFragment
import com.galrafen.video.doownloader.fragment.HomeSkitFragment
import com.galrafen.video.doownloader.fragment.SkitCoverFragment
import com.galrafen.video.doownloader.fragment.VideoFragment
import com.galrafen.video.doownloader.fragment.WaterMarkerFragment
import com.galrafen.video.doownloader.model.GlobalAppConfigModel
import com.galrafen.video.doownloader.model.ServerSkitModelConfig
import com.google.android.material.tabs.TabLayout
import config.AdFlags
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import service.ServiceFallback
import java.time.Duration

/**
 * MainActivity: nothing in the app starts it (see the report), so the test opens it as the host
 * would. Skit home tabs and pager, the bottom navigation, and the region gate.
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * Sets only uto to the title and wbtkyb to the category, the two fields that the tab and page
     * checks below compare.
     */
    private fun album(title: String, category: String?) = ServerSkitModelConfig.SkitAlbumDetailConfig().apply {
        uto = title
        wbtkyb = category
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    /**
     * Maps each item of the fragment's cover adapter to its uto; the !! fails the test when the
     * adapter has no item list.
     */
    private fun coverTitles(fragment: SkitCoverFragment): List<String?> =
        (fragment.binding.recycler.adapter as SkitCoverAdapter).items!!.map { it.uto }

    /**
     * Depth-first search of the view tree for the first TextView whose text exactly equals text,
     * or null if none does. It lets the test reach a dialog button by its label.
     */
    private fun findText(view: android.view.View, text: String): android.view.View? {
        if (view is TextView && view.text.toString() == text) return view
        if (view is android.view.ViewGroup) for (i in 0 until view.childCount) findText(view.getChildAt(i), text)?.let { return it }
        return null
    }

    /**
     * Runs after each test, so statics set by one test are null again when the next one starts.
     */
    @After
    fun reset() {
        AdFlags.skitList = null
        AdFlags.secondAppConfig = null
        state.AppState.slot = null
    }

    @Test
    fun skitHomeShowsOneCategoryPerTabAndTabsMoveThePager() {
        // Seven albums with five distinct categories plus one null. Tabs follow the order of first
        // appearance, Romance appears twice so tab 0 holds A and C, and G, which has no category,
        // is on no tab.
        AdFlags.skitList = listOf(album("A", "Romance"), album("B", "Revenge"), album("C", "Romance"),
            album("D", "Billionaire"), album("E", "Fantasy"), album("F", "Family"), album("G", null))
        val activity = HomeFixtures.openTools().get()
        idle()
        val home = activity.supportFragmentManager.findFragmentById(R.id.nav_fragment) as HomeSkitFragment
        val tabs = home.binding!!.tabLayout as TabLayout
        val pager = home.binding!!.viewPager
        assertEquals(listOf("Romance", "Revenge", "Billionaire", "Fantasy", "Family"),
            (0 until tabs.tabCount).map { (tabs.getTabAt(it)!!.customView as TextView).text.toString() })
        // ViewPager2 tags its fragments with f plus the item id, which here equals the position,
        // so f0 is the Romance page.
        assertEquals(listOf("A", "C"), coverTitles(activity.supportFragmentManager.findFragmentByTag("f0") as SkitCoverFragment))

        // Selecting tab 2 (Billionaire) must move the pager to page 2, whose only album is D.
        tabs.selectTab(tabs.getTabAt(2))
        idle()
        assertEquals(2, pager.currentItem)
        assertEquals(listOf("D"), coverTitles(activity.supportFragmentManager.findFragmentByTag("f2") as SkitCoverFragment))
        // The chosen label grows to 18 sp, bold; the left one shrinks back to 14 sp.
        val density = activity.resources.displayMetrics.scaledDensity
        val chosen = tabs.getTabAt(2)!!.customView as TextView
        assertEquals(18f * density, chosen.textSize, 0.01f)
        assertEquals(android.graphics.Typeface.BOLD, chosen.typeface.style)
        assertEquals(activity.getColor(R.color.selected_tab), chosen.currentTextColor)
        assertEquals(14f * density, (tabs.getTabAt(0)!!.customView as TextView).textSize, 0.01f)

        // Checks the reverse direction: moving the pager to 4 (Family) must select tab 4 and show
        // F.
        pager.currentItem = 4
        idle()
        assertEquals(4, tabs.selectedTabPosition)
        assertEquals(listOf("F"), coverTitles(activity.supportFragmentManager.findFragmentByTag("f4") as SkitCoverFragment))
    }

    @Test
    fun pagerFiltersEachPositionByItsCategory() {
        AdFlags.skitList = listOf(album("A", "Romance"), album("B", "Revenge"), album("D", "Billionaire"),
            album("E", "Fantasy"), album("F", "Family"))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The labels are plain digits, not category names. Still, positions 0 to 4 show A, B, D, E
        // and F in turn, and position 5 shows A again, so the filter follows the position and not
        // the label.
        val adapter = SkitPagerAdapter(activity, listOf("1", "2", "3", "4", "5", "6"))
        val expected = listOf("A", "B", "D", "E", "F", "A")
        for (position in 0..5) {
            val page = adapter.createFragment(position) as SkitCoverFragment
            // commitNow attaches the page at once, so its binding and adapter exist before
            // coverTitles reads them.
            activity.supportFragmentManager.beginTransaction().add(page, "p$position").commitNow()
            assertEquals(listOf(expected[position]), coverTitles(page))
        }
        // An empty category shows the empty state; a missing list leaves the grid.
        AdFlags.skitList = listOf(album("A", "Romance"))
        // With only a Romance album left, the category for position 1 has nothing, so the grid is
        // hidden and the empty state is shown.
        val empty = adapter.createFragment(1) as SkitCoverFragment
        activity.supportFragmentManager.beginTransaction().add(empty, "empty").commitNow()
        assertEquals(RecyclerView.GONE, empty.binding.recycler.visibility)
        assertEquals(RecyclerView.VISIBLE, empty.binding.emptyState.root.visibility)
    }

    @Test
    fun bottomNavigationShowsEachPage() {
        val activity = HomeFixtures.openTools().get()
        // mapOf keeps insertion order, so the loop visits download, browser, favourites and
        // watermark before it ends back on home.
        val pages = mapOf(
            R.id.navigation_download to DownloadFragment::class.java,
            R.id.navigation_browser to BrowserFragment::class.java,
            R.id.navigation_favorites to VideoFragment::class.java,
            R.id.navigation_water_marker to WaterMarkerFragment::class.java,
            R.id.navigation_home to HomeSkitFragment::class.java,
        )
        for ((item, page) in pages) {
            activity.findViewById<android.view.View>(item).performClick()
            idle()
            // Compares the exact class of the fragment now in nav_fragment, so a subclass would
            // fail.
            assertEquals(page, activity.supportFragmentManager.findFragmentById(R.id.nav_fragment)!!.javaClass)
        }
    }

    @Test
    fun regionGateShowsServiceDialogOnlyForListedRegion() {
        // Robolectric's default locale is en-US; the list is compared ignoring case, untrimmed.
        AdFlags.secondAppConfig = GlobalAppConfigModel.GlobalSecondAppConfigModel().apply { fgesazjqrc = "GB, US" }
        val outside = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(null, outside.serviceDialog)
        assertFalse(ServiceFallback.serviceEnabled)

        // Here "us" matches the locale's US once case is ignored, so the dialog opens.
        AdFlags.secondAppConfig = GlobalAppConfigModel.GlobalSecondAppConfigModel().apply { fgesazjqrc = "GB,us" }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val dialog = activity.serviceDialog!!
        assertTrue(dialog.isShowing)
        // Its only button closes the dialog and the screen.
        findText(dialog.window!!.decorView, activity.getString(R.string.dialog_ok))!!.performClick()
        assertFalse(dialog.isShowing)
        assertTrue(activity.isFinishing)
    }
}
