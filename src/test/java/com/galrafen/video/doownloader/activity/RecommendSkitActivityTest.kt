/*
 * Checks the recommend carousel, which lists only albums tagged "like", updates the name and
 * preview player for the selected page, and starts playback or returns home from its buttons. The
 * adapter, pager, binding views and the intents captured by HomeFixtures are read directly after
 * looper idles.
 */
package com.galrafen.video.doownloader.activity

import com.galrafen.video.doownloader.activity.HomeFixtures.album
import com.galrafen.video.doownloader.model.VideosModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import android.view.View
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import com.format.dark.video.R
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
        // Two of the three albums carry the "like" tag, Lucky Star with a third argument of 3, so
        // the carousel should hold two items.
        HomeFixtures.install(album("Moonlit Promise", "like"), album("C", "other"), album("Lucky Star", "like", 3))
        val recommend = Robolectric.buildActivity(RecommendSkitActivity::class.java).setup().get()
        HomeFixtures.idle()
        assertEquals(2, recommend.adapter.items.size)
        val pager = recommend.binding.playViewPager
        // Moves to the next page without animation; the idle afterwards lets the page-change
        // handling update the name.
        pager.setCurrentItem(pager.currentItem + 1, false)
        HomeFixtures.idle()
        assertEquals("Lucky Star", recommend.binding.name.text.toString())
        // Both the name and the play button have to be on screen, not just present in the layout.
        assertTrue(HomeFixtures.inWindow(recommend.binding.name) && HomeFixtures.inWindow(recommend.binding.latPlay))
        // the selected page shows the preview player, playing its album's first episode
        val page = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pager.currentItem)!!.itemView
        val preview = page.findViewById<PlayerView>(R.id.carousel_player)
        assertEquals(View.VISIBLE, preview.visibility)
        assertEquals(1, preview.player!!.currentMediaItemIndex)
        assertTrue(preview.player!!.playWhenReady)
        // Play starts VideoPlayActivity with a "videoModel" whose title follows the "<album> -
        // Episode 1" pattern.
        recommend.binding.latPlay.performClick()
        val toPlay = HomeFixtures.nextStarted()!!
        assertEquals(VideoPlayActivity::class.java.name, toPlay.component!!.className)
        assertEquals("Lucky Star - Episode 1", (toPlay.getSerializableExtra("videoModel") as VideosModel).videoTitle)
        // The finish icon starts MainShortActivity; the assertion takes it from the started
        // intents.
        recommend.binding.icFinish.performClick()
        assertEquals(MainShortActivity::class.java.name, HomeFixtures.nextStarted()!!.component!!.className)
    }
}
