package com.galrafen.video.doownloader.activity

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import adapter.ShortNumberAdapter
import com.galrafen.video.doownloader.activity.HomeFixtures.album
import com.galrafen.video.doownloader.model.GlobalAppConfigModel
import com.galrafen.video.doownloader.model.ServerSkitModelConfig.SkitAlbumDetailConfig
import com.galrafen.video.doownloader.model.VideosModel
import config.AdFlags
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class MainShortActivityTest {
    @After
    fun tearDown() = HomeFixtures.reset()

    @Test
    fun bannerAlbumOpensDetailAndEpisodePlays() {
        HomeFixtures.install(album("TOP-TIER BIGSHOT", "banner", 3), album("Broken Vows", "Just Dropped"))
        val home = Robolectric.buildActivity(MainShortActivity::class.java).setup().get()
        HomeFixtures.idle()
        val pager = home.binding.banner.getChildAt(0) as ViewPager2
        HomeFixtures.clickRow(pager.getChildAt(0) as RecyclerView, pager.currentItem)
        val toDetail = HomeFixtures.nextStarted()!!
        assertEquals(SkitDetailActivity::class.java.name, toDetail.component!!.className)

        val detail = Robolectric.buildActivity(SkitDetailActivity::class.java, toDetail).setup().get()
        HomeFixtures.clickRow(detail.binding.recyclerView as RecyclerView, 2)
        HomeFixtures.idle()
        val toPlay = HomeFixtures.nextStarted()!!
        assertEquals(VideoPlayActivity::class.java.name, toPlay.component!!.className)
        val video = toPlay.getSerializableExtra("videoModel") as VideosModel
        assertEquals("TOP-TIER BIGSHOT - Episode 3", video.videoTitle)
        assertEquals(2, video.currentPage)
        assertEquals("TOP-TIER BIGSHOT", (toPlay.getSerializableExtra("skit_model") as SkitAlbumDetailConfig).uto)
    }

    @Test
    fun sectionsShowTheAlbumsOfTheirTagAndASectionAlbumOpensDetail() {
        HomeFixtures.install(
            album("TOP-TIER BIGSHOT", "banner"), album("THE FAKE CINDERELLA", "banner"),
            album("ADDICTED TO YOUR LIPS", "Most Popular"), album("Hidden Billionaire", "other"),
            album("Broken Vows", "Just Dropped"), album("The Cold Duke", "Love,Hate,Resentment"),
            album("Midnight Heir", "number")
        )
        val home = Robolectric.buildActivity(MainShortActivity::class.java).setup().get()
        val b = home.binding
        HomeFixtures.waitFor {
            b.gridList.adapter != null && b.recommendList.adapter != null && b.tabList.adapter != null &&
                b.categoryList.adapter != null && b.toolbar.visibility == View.GONE
        }
        assertEquals(1, b.recommendList.adapter!!.itemCount)
        assertEquals(1, b.tabList.adapter!!.itemCount)
        assertTrue(b.categoryList.adapter is ShortNumberAdapter)
        // leaderboard row of the three tier titles, then the "other" albums
        assertEquals(2, b.gridList.adapter!!.itemCount)
        HomeFixtures.clickRow(b.gridList, 0)
        val board = HomeFixtures.texts(b.gridList.findViewHolderForAdapterPosition(0)!!.itemView)
        assertTrue(board[1], board[1].startsWith("1. ADDICTED TO YOUR LIPS"))
        assertTrue(board[3], board[3].startsWith("3. TOP-TIER BIGSHOT"))
        assertEquals(View.GONE, b.continueList.visibility) // nothing watched yet

        HomeFixtures.nextStarted()
        HomeFixtures.clickRow(b.recommendList, 0)
        val toDetail = HomeFixtures.nextStarted()!!
        assertEquals("Broken Vows", (toDetail.getSerializableExtra("skit_model") as SkitAlbumDetailConfig).uto)
    }

    @Test
    fun headerOpensSearchAndMenuAndNoAlbumsShowsRetry() {
        val controller = Robolectric.buildActivity(MainShortActivity::class.java).setup()
        val home = controller.get()
        HomeFixtures.idle()
        assertEquals(View.VISIBLE, home.binding.includeEmpty.emptyLayout.visibility)
        home.binding.headerBar.performClick()
        assertEquals(SearchActivity::class.java.name, HomeFixtures.nextStarted()!!.component!!.className)
        home.binding.searchBar.performClick()
        assertEquals(MenuActivity::class.java.name, HomeFixtures.nextStarted()!!.component!!.className)
        HomeFixtures.install(album("Broken Vows", "Just Dropped"))
        home.binding.includeEmpty.actionLayout.performClick()
        HomeFixtures.idle()
        val reloaded = controller.get()
        assertTrue(reloaded !== home)
        assertEquals(View.GONE, reloaded.binding.includeEmpty.emptyLayout.visibility)
    }

    @Test
    fun regionInTheServiceListOpensTheServiceDialog() {
        AdFlags.globalConfig = GlobalAppConfigModel.GlobalSecondAppConfigModel().apply {
            fgesazjqrc = "xx," + Locale.getDefault().country.lowercase()
        }
        val home = Robolectric.buildActivity(MainShortActivity::class.java).setup().get()
        assertTrue(home.serviceDialog!!.isShowing)
        AdFlags.globalConfig!!.fgesazjqrc = "xx, " + Locale.getDefault().country // untrimmed: no match
        assertNull(Robolectric.buildActivity(MainShortActivity::class.java).setup().get().serviceDialog)
    }

    @Test
    fun orderByTierKeepsTheThreeTopTitlesInTierOrder() {
        val order = MainShortActivity.orderByTier(listOf(
            album("x", "other"), album("TOP-TIER BIGSHOT", "banner"),
            album("THE FAKE CINDERELLA", "banner"), album("ADDICTED TO YOUR LIPS", "Most Popular")
        ))!!.map { it.uto }
        assertEquals(listOf("ADDICTED TO YOUR LIPS", "THE FAKE CINDERELLA", "TOP-TIER BIGSHOT"), order)
        assertNull(MainShortActivity.orderByTier(emptyList()))
        assertEquals(0, MainShortActivity.orderByTier(listOf(album("x", "other")))!!.size)
        // a section takes the albums whose whole tag is its name
        HomeFixtures.install(album("a", "Love,Hate,Resentment"), album("b", "Love"), album("c", "number"))
        assertEquals(listOf("a"), BaseActivity.filterByTag("Love,Hate,Resentment")!!.map { it.uto })
    }
}
