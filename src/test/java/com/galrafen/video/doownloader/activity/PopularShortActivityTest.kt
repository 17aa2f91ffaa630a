package com.galrafen.video.doownloader.activity

import android.content.Intent
import android.view.View
import android.widget.TextView
import ads.LoadedAdHolder
import com.format.dark.video.R
import com.galrafen.video.doownloader.activity.HomeFixtures.album
import com.galrafen.video.doownloader.model.GlobalAppConfigModel
import com.galrafen.video.doownloader.model.ServerAdConfig
import com.galrafen.video.doownloader.model.ServerSkitModelConfig.SkitAlbumDetailConfig
import com.google.android.gms.ads.nativead.NativeAd
import config.AdFlags
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PopularShortActivityTest {
    @After
    fun tearDown() = HomeFixtures.reset()

    @Test
    fun rankingsPinTheTopTitlesAndARowOpensTheAlbum() {
        HomeFixtures.install(
            album("A", "Most Popular"), album("THE FAKE CINDERELLA", "Most Popular"),
            album("B", "Most Popular"), album("TOP-TIER BIGSHOT", "Most Popular"), album("C", "other"),
            album("ADDICTED TO YOUR LIPS", "other")
        )
        // The home's leaderboard opens the rankings.
        val home = Robolectric.buildActivity(MainShortActivity::class.java).setup().get()
        HomeFixtures.waitFor { home.binding.gridList.adapter != null }
        HomeFixtures.clickRow(home.binding.gridList, 0)
        val toRankings = HomeFixtures.nextStarted()!!
        assertEquals(PopularShortActivity::class.java.name, toRankings.component!!.className)
        val rankings = Robolectric.buildActivity(PopularShortActivity::class.java, toRankings).setup().get()
        val names = (0 until 4).map {
            HomeFixtures.clickRow(rankings.binding.list, it)
            HomeFixtures.nextStarted()!!.getSerializableExtra("skit_model") as SkitAlbumDetailConfig
        }.map { it.uto }
        assertEquals(listOf("TOP-TIER BIGSHOT", "THE FAKE CINDERELLA", "A", "B"), names)
        val first = rankings.binding.list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("1", first.findViewById<TextView>(R.id.skit_rank).text.toString())
        HomeFixtures.idle()
        val title = (rankings.binding.icon.parent as android.view.ViewGroup).let { bar -> (0 until bar.childCount).map { bar.getChildAt(it) } }
            .first { it is TextView && it.text.toString() == "Rankings" }
        assertTrue(title.left >= rankings.binding.icon.right) // beside the back icon
        rankings.binding.icon.performClick()
        assertTrue(rankings.isFinishing)
    }

    @Test
    fun shownNativeAdWaitsForTheRefreshMessage() {
        HomeFixtures.install(album("TOP-TIER BIGSHOT", "Most Popular"), album("THE FAKE CINDERELLA", "Most Popular"),
            album("ADDICTED TO YOUR LIPS", "Most Popular"))
        val home = Robolectric.buildActivity(MainShortActivity::class.java).setup().get()
        HomeFixtures.waitFor { home.binding.gridList.adapter != null }
        HomeFixtures.clickRow(home.binding.gridList, 0)
        AdFlags.globalConfig = GlobalAppConfigModel.GlobalSecondAppConfigModel().apply {
            jmblslo = 10; ajvyilnanqweh = 10; aefcltw = 30
        }
        AdFlags.serverAds = listOf(ServerAdConfig.ServerSecondAdConfig().apply {
            wcfgnsw = 1899365429152976896L; jinducvkydwmf = 10; afbbtupub = 10
        })
        fun loadNative(name: String) {
            LoadedAdHolder.nativeAdModel.nativeAd = NativeAd(name, null)
            LoadedAdHolder.nativeAdModel.nativeTime = System.currentTimeMillis()
        }
        loadNative("first")
        val rankings = Robolectric.buildActivity(PopularShortActivity::class.java, HomeFixtures.nextStarted()).setup()
        assertEquals(null, LoadedAdHolder.nativeAdModel.nativeAd)
        // The shown ad stays until message 21 (30 s of aefcltw) asks for the next one.
        loadNative("second")
        rankings.pause().resume()
        assertTrue(LoadedAdHolder.nativeAdModel.nativeAd != null)
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(31))
        assertEquals(null, LoadedAdHolder.nativeAdModel.nativeAd)
    }

    @Test
    fun noPopularAlbumsShowsTheEmptyState() {
        HomeFixtures.install(album("C", "other"))
        val rankings = Robolectric.buildActivity(PopularShortActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, rankings.binding.emptyState.root.visibility)
        assertEquals(View.GONE, rankings.binding.list.visibility)
    }
}
