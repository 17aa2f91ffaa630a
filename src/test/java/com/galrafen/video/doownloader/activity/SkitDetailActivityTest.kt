/*
 * Checks the album detail screen opened with a "skit_model" extra: the title sits beside the back
 * icon, a cover tap plays episode 1, and an album with no episodes shows the empty view and starts
 * nothing. The open helper builds each screen from a fixture album with a chosen episode count.
 */
package com.galrafen.video.doownloader.activity

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.dispatch.EmptyStateBinding
import com.galrafen.video.doownloader.activity.HomeFixtures.album
import com.galrafen.video.doownloader.model.VideosModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SkitDetailActivityTest {
    @After
    fun tearDown() = HomeFixtures.reset()

    /**
     * Wraps a fixture album with the given episode count in an explicit intent, then takes the
     * activity through setup.
     */
    private fun open(episodes: Int) = Robolectric.buildActivity(SkitDetailActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), SkitDetailActivity::class.java)
            .putExtra("skit_model", album("The Cold Duke", "other", episodes))).setup().get()

    @Test
    fun coverTapPlaysTheFirstEpisode() {
        val detail = open(3)
        assertEquals("The Cold Duke", (detail.binding.titleView as TextView).text.toString())
        // Layout must run before the title and icon positions can be compared.
        HomeFixtures.idle()
        assertTrue((detail.binding.titleView as View).left >= (detail.binding.finishIcon as View).right) // beside the back icon
        (detail.binding.albumImageLayout as RelativeLayout).performClick()
        HomeFixtures.idle()
        val toPlay = HomeFixtures.nextStarted()!!
        val video = toPlay.getSerializableExtra("videoModel") as VideosModel
        assertEquals("The Cold Duke - Episode 1", video.videoTitle)
        assertEquals(1, video.currentPage)
    }

    @Test
    fun albumWithoutEpisodesShowsEmptyViewAndCoverDoesNothing() {
        // Zero episodes: the empty view shows, and nextStarted returns null after the cover tap.
        val detail = open(0)
        val empty = (detail.binding.emptyState as EmptyStateBinding).root as LinearLayout
        assertEquals(View.VISIBLE, empty.visibility)
        (detail.binding.albumImageLayout as RelativeLayout).performClick()
        HomeFixtures.idle()
        assertNull(HomeFixtures.nextStarted())
        (detail.binding.finishIcon as View).performClick()
        assertTrue(detail.isFinishing)
    }
}
