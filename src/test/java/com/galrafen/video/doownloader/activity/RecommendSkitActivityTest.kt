package com.galrafen.video.doownloader.activity

import com.galrafen.video.doownloader.activity.HomeFixtures.album
import com.galrafen.video.doownloader.model.VideosModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RecommendSkitActivityTest {
    @After
    fun tearDown() = HomeFixtures.reset()

    @Test
    fun carouselShowsLikedAlbumsAndPlayStartsTheSelectedOne() {
        HomeFixtures.install(album("Moonlit Promise", "like"), album("C", "other"), album("Lucky Star", "like", 3))
        val recommend = Robolectric.buildActivity(RecommendSkitActivity::class.java).setup().get()
        HomeFixtures.idle()
        assertEquals(2, recommend.adapter.items.size)
        val pager = recommend.binding.playViewPager
        pager.setCurrentItem(pager.currentItem + 1, false)
        HomeFixtures.idle()
        assertEquals("Lucky Star", recommend.binding.name.text.toString())
        recommend.binding.latPlay.performClick()
        val toPlay = HomeFixtures.nextStarted()!!
        assertEquals(VideoPlayActivity::class.java.name, toPlay.component!!.className)
        assertEquals("Lucky Star - Episode 1", (toPlay.getSerializableExtra("videoModel") as VideosModel).videoTitle)
        recommend.binding.icFinish.performClick()
        assertEquals(MainShortActivity::class.java.name, HomeFixtures.nextStarted()!!.component!!.className)
    }
}
