/*
 * Runs MainShortActivity, the short-drama home, end to end through HomeFixtures. Albums are either
 * installed directly or served by a local server. Each screen is built from the intent that the
 * previous screen started. The tests cover the banner to detail to player path, the home sections
 * and their refill after returning from a detail screen, header and retry navigation, native ad
 * refresh and click reporting, the region dialog, and the static ordering and tag filter helpers.
 */
package com.galrafen.video.doownloader.activity

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import adapter.ShortNumberAdapter
import com.format.dark.video.R
import com.galrafen.video.doownloader.activity.HomeFixtures.album
import com.galrafen.video.doownloader.model.GlobalAppConfigModel
import com.galrafen.video.doownloader.model.ServerSkitModelConfig.SkitAlbumDetailConfig
import com.galrafen.video.doownloader.model.VideosModel
import config.AdFlags
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.Locale

/**
 * Cleanup lives in tearDown, which calls HomeFixtures.reset after every test, whether it passed or
 * failed.
 */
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
        // Taps the banner page now shown; a ViewPager2's first child is its internal RecyclerView.
        HomeFixtures.clickRow(pager.getChildAt(0) as RecyclerView, pager.currentItem)
        val toDetail = HomeFixtures.nextStarted()!!
        assertEquals(SkitDetailActivity::class.java.name, toDetail.component!!.className)

        val detail = Robolectric.buildActivity(SkitDetailActivity::class.java, toDetail).setup().get()
        // Row 2 is zero-based: the player gets currentPage 2 and the title Episode 3, and the
        // album comes along as skit_model.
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
    fun sectionsShowTheServersAlbumsWhereTheirCallerAskedAndRefillAfterAReturn() {
        HomeFixtures.serve()
        // A favourite added before launch should appear as the large card's subtitle.
        AdFlags.favoriteList.add(Pair("Lucky Star", 1))
        val controller = HomeFixtures.fromLauncher()
        val b = controller.get().binding
        // The sections load asynchronously, so the test waits until all six lists have adapters
        // before checking them.
        HomeFixtures.waitFor {
            listOf(b.gridList, b.categoryList, b.tabList, b.footerList, b.continueList, b.rankList).all { it.adapter != null }
        }
        // each loader fills what its caller hid (MainFragmentBinding is positional) and takes its indicator down
        assertEquals(2, b.gridList.adapter!!.itemCount) // leaderboard row, then the "other" album
        assertEquals(2, b.categoryList.adapter!!.itemCount) // "Just Dropped", in lat_popular
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(b.sectionF.visibility, b.tabAnim.visibility))
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), listOf(b.sectionC.visibility, b.sectionD.visibility))
        assertTrue(b.continueList.adapter is ShortNumberAdapter)
        assertEquals(View.GONE, b.sectionE.visibility) // nothing watched yet
        assertEquals("Lucky Star", b.subtitleText.text.toString()) // the favourite on the large card
        val play = b.bottomBar.findViewById<View>(R.id.play_button)
        // Idling lets the layout pass run so the bounds compared next are real: the subtitle sits
        // right of the cover and the play button sits below the subtitle.
        HomeFixtures.idle()
        assertTrue(b.subtitleText.left >= b.coverImage.right && play.top >= b.subtitleText.bottom)
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), listOf(b.bottomBar.visibility, b.overlayBar.visibility))
        play.performClick() // the large card's play button opens it
        assertEquals("Lucky Star", (HomeFixtures.nextStarted()!!.getSerializableExtra("skit_model") as SkitAlbumDetailConfig).uto)

        HomeFixtures.clickRow(b.categoryList, 0)
        val toDetail = HomeFixtures.nextStarted()!!
        assertEquals("Second Chance Bride", (toDetail.getSerializableExtra("skit_model") as SkitAlbumDetailConfig).uto)
        // Home is paused and stopped, and the detail screen is opened and then left with back.
        // Home then restarts and resumes, and that return should refill the continue section with
        // 2 items and show its title.
        controller.pause().stop()
        Robolectric.buildActivity(SkitDetailActivity::class.java, toDetail).setup().get().onBackPressed()
        controller.restart().resume()
        HomeFixtures.waitFor { b.continueList.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, b.titleText.visibility)
        assertEquals(2, b.continueList.adapter!!.itemCount)
    }

    @Test
    fun headerOpensSearchAndMenuAndRetryFetchesTheAlbumsAgain() {
        // With no albums served, home shows its empty layout. The header and search bars still
        // navigate, to SearchActivity and MenuActivity in that order.
        HomeFixtures.serve(HomeFixtures.noAlbums())
        val home = HomeFixtures.fromLauncher().get()
        assertEquals(View.VISIBLE, home.binding.includeEmpty.emptyLayout.visibility)
        home.binding.headerBar.performClick()
        assertEquals(SearchActivity::class.java.name, HomeFixtures.nextStarted()!!.component!!.className)
        home.binding.searchBar.performClick()
        assertEquals(MenuActivity::class.java.name, HomeFixtures.nextStarted()!!.component!!.className)
        // After the server gets albums, retry restarts from SplashActivity and finishes home. A
        // home built from that intent loads the served albums, 12 of them.
        HomeFixtures.serve() // the server has albums now
        home.binding.includeEmpty.actionLayout.performClick()
        val start = HomeFixtures.nextStarted()!!
        assertEquals(SplashActivity::class.java.name, start.component!!.className)
        assertTrue(home.isFinishing)
        val reloaded = HomeFixtures.fromLauncher(start).get()
        assertEquals(View.GONE, reloaded.binding.includeEmpty.emptyLayout.visibility)
        assertEquals(12, AdFlags.skitAlbums!!.size)
    }

    @Test
    fun nativeAdComesBackOnTheSecondResumeAfterAFullScreenAd() {
        HomeFixtures.serve()
        val controller = HomeFixtures.fromLauncher()
        val b = controller.get().binding
        HomeFixtures.waitFor {
            // Waits for the native ad view, the category list and a loaded interstitial, because
            // the tap below should show that interstitial before the detail screen opens.
            b.root.childCount > 0 && b.categoryList.adapter != null && ads.LoadedAdHolder.getInsertAd(false) != null
        }
        HomeFixtures.clickRow(b.categoryList, 0) // the interstitial shows and closes before detail
        HomeFixtures.idle()
        // nativeRefreshPending is a static flag, so it is read directly before and after the round
        // trip through detail.
        assertTrue(AdFlags.nativeRefreshPending)
        controller.pause().stop()
        Robolectric.buildActivity(SkitDetailActivity::class.java, HomeFixtures.nextStarted()).setup().get().onBackPressed()
        controller.restart().resume() // home's second resume: the wait ends and the native ad is asked for
        assertFalse(AdFlags.nativeRefreshPending)
    }

    @Test
    fun aNativeAdClickIsReportedOnce() {
        val server = HomeFixtures.serve()
        val b = HomeFixtures.fromLauncher().get().binding
        HomeFixtures.waitFor { b.root.childCount > 0 }
        b.root.getChildAt(0).performClick()
        b.root.getChildAt(0).performClick()
        // Counts server requests that are ad reports tagged Click. The JSON is matched as text, so
        // "tag":"Click" must appear with exactly this spacing.
        val clicks = { server.received.count { it.startsWith("ad_report ") && it.contains("\"tag\":\"Click\"") } }
        HomeFixtures.waitFor { clicks() > 0 }
        // There were two taps. Once the first report has arrived, a 300 ms wait gives any
        // duplicate time to reach the server before the test asserts exactly one.
        Thread.sleep(300)
        assertEquals(1, clicks())
    }

    @Test
    fun regionInTheServiceListOpensTheServiceDialog() {
        AdFlags.globalConfig = GlobalAppConfigModel.GlobalSecondAppConfigModel().apply {
            // The lowercased country of the current locale still matches, which shows the
            // comparison ignores case.
            fgesazjqrc = "xx," + Locale.getDefault().country.lowercase()
        }
        val home = Robolectric.buildActivity(MainShortActivity::class.java).setup().get()
        assertTrue(home.serviceDialog!!.isShowing)
        AdFlags.globalConfig!!.fgesazjqrc = "xx, " + Locale.getDefault().country // untrimmed: no match
        assertNull(Robolectric.buildActivity(MainShortActivity::class.java).setup().get().serviceDialog)
    }

    @Test
    fun orderByTierKeepsTheThreeTopTitlesInTierOrder() {
        // Only the three named titles are kept, ordered by their tier whatever their tags or input
        // order, and x is dropped.
        val order = MainShortActivity.orderByTier(listOf(
            album("x", "other"), album("TOP-TIER BIGSHOT", "banner"),
            album("THE FAKE CINDERELLA", "banner"), album("ADDICTED TO YOUR LIPS", "Most Popular")
        ))!!.map { it.uto }
        assertEquals(listOf("ADDICTED TO YOUR LIPS", "THE FAKE CINDERELLA", "TOP-TIER BIGSHOT"), order)
        // Empty input gives null, while input with none of the three titles gives an empty list.
        assertNull(MainShortActivity.orderByTier(emptyList()))
        assertEquals(0, MainShortActivity.orderByTier(listOf(album("x", "other")))!!.size)
        // a section takes the albums whose whole tag is its name
        HomeFixtures.install(album("a", "Love,Hate,Resentment"), album("b", "Love"), album("c", "number"))
        // Only a is returned, because its whole tag equals the query. b's tag Love is part of the
        // query but not equal to it, and the comma-joined tag is not split.
        assertEquals(listOf("a"), BaseActivity.filterByTag("Love,Hate,Resentment")!!.map { it.uto })
    }
}
