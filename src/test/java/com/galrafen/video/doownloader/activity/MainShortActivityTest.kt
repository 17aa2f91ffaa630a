package com.galrafen.video.doownloader.activity

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.galrafen.video.doownloader.activity.HomeFixtures.album
import com.galrafen.video.doownloader.model.ServerSkitModelConfig.SkitAlbumDetailConfig
import com.galrafen.video.doownloader.model.VideosModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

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
        assertEquals("TOP-TIER BIGSHOT", (toPlay.getSerializableExtra("skit_model") as SkitAlbumDetailConfig).uto)
    }
}
