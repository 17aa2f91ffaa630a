/*
 * Exercises the rankings screen under Robolectric, using albums installed through HomeFixtures and
 * cleared again after every test. The first test reaches the rankings from the home grid's first
 * row, then taps rows one by one and reads back the album each started intent carries, checking
 * order, rank label, title placement and the back button. The second follows the native ad across
 * rankings setup, a pause and resume, and a 31-second looper advance. The third checks that having
 * no popular albums swaps the list for the empty state.
 */
package com.galrafen.video.doownloader.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import ads.LoadedAdHolder
import com.format.dark.video.R
import com.galrafen.video.doownloader.activity.HomeFixtures.album
import com.galrafen.video.doownloader.model.ServerSkitModelConfig.SkitAlbumDetailConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PopularShortActivityTest {
    /**
     * Resets the shared fixture state so albums and captured intents from one test never reach the
     * next.
     */
    @After
    fun tearDown() = HomeFixtures.reset()

    @Test
    fun rankingsPinTheTopTitlesAndARowOpensTheAlbum() {
        // Four albums carry the "Most Popular" tag and two do not; the expected order puts
        // TOP-TIER BIGSHOT and THE FAKE CINDERELLA first even though they were installed second
        // and fourth, then A and B in install order.
        HomeFixtures.install(
            album("A", "Most Popular"), album("THE FAKE CINDERELLA", "Most Popular"),
            album("B", "Most Popular"), album("TOP-TIER BIGSHOT", "Most Popular"), album("C", "other"),
            album("ADDICTED TO YOUR LIPS", "other")
        )
        // The home's leaderboard opens the rankings.
        val home = Robolectric.buildActivity(MainShortActivity::class.java).setup().get()
        // The grid is clicked by position, so the test waits until it has an adapter and rows to
        // click.
        HomeFixtures.waitFor { home.binding.gridList.adapter != null }
        HomeFixtures.clickRow(home.binding.gridList, 0)
        val toRankings = HomeFixtures.nextStarted()!!
        assertEquals(PopularShortActivity::class.java.name, toRankings.component!!.className)
        // Rankings is built from the very intent home started, so it sees whatever extras home put
        // on it.
        val rankings = Robolectric.buildActivity(PopularShortActivity::class.java, toRankings).setup().get()
        // Each tap starts an activity; nextStarted takes that intent, and the album in its
        // "skit_model" extra gives the title at that row, so the list maps positions 0 to 3 to
        // titles.
        val names = (0 until 4).map {
            HomeFixtures.clickRow(rankings.binding.list, it)
            HomeFixtures.nextStarted()!!.getSerializableExtra("skit_model") as SkitAlbumDetailConfig
        }.map { it.uto }
        assertEquals(listOf("TOP-TIER BIGSHOT", "THE FAKE CINDERELLA", "A", "B"), names)
        val first = rankings.binding.list.findViewHolderForAdapterPosition(0)!!.itemView
        // Position 0 is labelled "1", so the shown rank is the adapter position plus one.
        assertEquals("1", first.findViewById<TextView>(R.id.skit_rank).text.toString())
        // Layout has to run before left and right hold real coordinates for the comparison below.
        HomeFixtures.idle()
        // Searches the back icon's parent for the TextView reading "Rankings" rather than using a
        // binding field.
        val title = (rankings.binding.icon.parent as android.view.ViewGroup).let { bar -> (0 until bar.childCount).map { bar.getChildAt(it) } }
            .first { it is TextView && it.text.toString() == "Rankings" }
        assertTrue(title.left >= rankings.binding.icon.right) // beside the back icon
        // The back icon finishes the screen instead of starting another one.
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
        // Lets the native ad with this id through the fixture before any ad is loaded.
        HomeFixtures.allowNativeAd(1899365429152976896L)
        HomeFixtures.loadNative("first")
        val rankings = Robolectric.buildActivity(PopularShortActivity::class.java, HomeFixtures.nextStarted()).setup()
        // Opening rankings has taken the first ad out of the holder.
        assertEquals(null, LoadedAdHolder.nativeAdModel.nativeAd)
        // The shown ad stays until message 21 (30 s of aefcltw) asks for the next one.
        HomeFixtures.loadNative("second")
        // Pausing and resuming does not take the second ad; it is still waiting in the holder.
        rankings.pause().resume()
        assertTrue(LoadedAdHolder.nativeAdModel.nativeAd != null)
        // Advancing one second past the interval lets the refresh run, and it takes the second ad.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        assertEquals(null, LoadedAdHolder.nativeAdModel.nativeAd)
    }

    @Test
    fun noPopularAlbumsShowsTheEmptyState() {
        HomeFixtures.install(album("C", "other"))
        // Built without an intent, so only the installed albums decide what the screen shows.
        val rankings = Robolectric.buildActivity(PopularShortActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, rankings.binding.emptyState.root.visibility)
        assertEquals(View.GONE, rankings.binding.list.visibility)
    }
}
