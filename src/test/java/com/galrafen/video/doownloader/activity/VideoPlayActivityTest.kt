/*
 * Drives VideoPlayActivity under Robolectric with a VideosModel for episode 2 and an album built
 * by HomeFixtures. Each test then checks what the player writes to the AdFlags lists and which
 * screen it starts next. Every test builds its own activity through play(), and tearDown calls
 * HomeFixtures.reset after each one. AdFlags keeps its lists outside any activity, which is why a
 * second player in the same test sees an earlier like. Clicks go to the binding's views, and the
 * main looper is idled or advanced wherever the code posts work, such as the remind sheet or the
 * like animation.
 */
package com.galrafen.video.doownloader.activity

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.View
import com.galrafen.video.doownloader.activity.HomeFixtures.album
import com.galrafen.video.doownloader.model.GlobalAppConfigModel
import com.galrafen.video.doownloader.model.VideosModel
import com.format.dark.video.R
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import app.activity.listener.ProgressChecker
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class VideoPlayActivityTest {
    @After
    fun tearDown() = HomeFixtures.reset()

    /**
     * Builds and starts the player through setup() with the two extras it reads: "videoModel" for
     * episode 2 at a local address, and "skit_model" for the "Lucky Star" album. The download flag
     * becomes isShowDownloadMenu, which decides whether the download button is shown.
     */
    private fun play(download: Boolean = false) = Robolectric.buildActivity(VideoPlayActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity::class.java)
            .putExtra("videoModel", VideosModel().apply {
                videoTitle = "Ep 2"; videosUri = "http://127.0.0.1:1/2.mp4"; currentPage = 2; isShowDownloadMenu = download
            })
            .putExtra("skit_model", album("Lucky Star", "number"))).setup().get()

    @Test
    fun favouriteAndLikeAreKeptForTheAlbum() {
        val player = play()
        // Just opening the player records the album with its page number 2 as play history.
        assertEquals(listOf("Lucky Star" to 2), AdFlags.playHistory)
        assertEquals(View.GONE, player.binding.downloadButton.visibility)
        val fav = player.binding.favButton
        // The favourite button toggles: this tap adds the album with its page, and the second tap
        // further down removes it again.
        fav.performClick()
        assertEquals(listOf("Lucky Star" to 2), AdFlags.favoriteList)
        player.binding.likeButton.performClick()
        assertEquals(listOf("Lucky Star"), AdFlags.likedList)
        assertEquals(View.VISIBLE, player.binding.likeAnim.visibility)
        fav.performClick()
        assertTrue(AdFlags.favoriteList.isEmpty())
        // a new player of the same album shows it liked
        assertTrue(play().binding.likeButton.isSelected)
    }

    @Test
    fun likeIconComesBackLikedAfterItsAnimationAndASecondTapUnlikes() {
        // Lottie plays only in a shown window, and Robolectric marks windows shown on request only
        System.setProperty("robolectric.areWindowsMarkedVisible", "true")
        // The property is cleared in finally, so later tests build their windows as usual even if
        // setup throws.
        val player = try { play() } finally { System.clearProperty("robolectric.areWindowsMarkedVisible") }
        val like = player.binding.likeButton
        val anim = player.binding.likeAnim
        // Colour of the still, unliked icon, kept to compare with its colour after the like.
        val unliked = (like.drawable.current as GradientDrawable).color!!.defaultColor
        // Lottie reads the raw animation on its own thread and hands it to the main one
        val end = System.currentTimeMillis() + 5_000
        // Polls for up to 5 s, idling the main looper each round, until the composition has
        // arrived, so the click below starts a loaded animation.
        while (anim.composition == null && System.currentTimeMillis() < end) { HomeFixtures.idle(); Thread.sleep(20) }
        like.performClick()
        // While the animation plays, the still icon is hidden.
        assertEquals(View.GONE, like.visibility)
        // One second of looper time lets the animation run to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // the animation has ended: the still icon is back, liked, in its selected colour
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(like.visibility, anim.visibility))
        assertTrue(like.isSelected && unliked != (like.drawable.current as GradientDrawable).color!!.defaultColor)
        like.performClick()
        assertFalse(like.isSelected)
        assertTrue(AdFlags.likedList.isEmpty())
    }

    @Test
    fun remindSheetAfterTenSecondsGoesToRecommendations() {
        val player = play()
        // Seeking to 10 000 ms puts playback at the ten seconds the test is about. ProgressChecker
        // is then run once by hand rather than waiting on a posted schedule.
        player.player!!.seekTo(10_000)
        ProgressChecker(player, 2).run()
        HomeFixtures.idle()
        val sheet = player.remindDialog!!
        assertTrue(sheet.isShowing)
        assertTrue(player.isLoading) // the native ad waits while the sheet is up
        // Tapping lat_go on the sheet dismisses it, lets the native ad load again, starts
        // RecommendSkitActivity and finishes the player, as the checks after the idle show.
        sheet.findViewById<View>(R.id.lat_go)!!.performClick()
        HomeFixtures.idle()
        assertFalse(sheet.isShowing)
        assertFalse(player.isLoading)
        assertEquals(RecommendSkitActivity::class.java.name, HomeFixtures.nextStarted()!!.component!!.className)
        assertTrue(player.isFinishing)
    }

    @Test
    fun watchReminderSwitchedOffByConfigPostsNoCheck() {
        val player = play()
        // Installs a config whose single entry has key "isShowWachDIalog" and value "false"; with
        // it, checkWatchDialog leaves progressRunnable unset.
        AdFlags.globalConfig = GlobalAppConfigModel.GlobalSecondAppConfigModel().apply {
            jhtwhxpjtq = listOf(GlobalAppConfigModel.GlobalThirdAppConfigModel().apply {
                grlcmhuqykbtr = "isShowWachDIalog"; mxwoqsvlt = "false"
            })
        }
        VideoPlayActivity.checkWatchDialog(player)
        assertNull(player.progressRunnable)
        // Changing the same entry to "true" in place is enough: the next check sets a runnable.
        AdFlags.globalConfig!!.jhtwhxpjtq!![0].mxwoqsvlt = "true"
        VideoPlayActivity.checkWatchDialog(player)
        assertTrue(player.progressRunnable != null)
    }

    @Test
    fun downloadButtonOpensDownloadMethodAndBackGoesToRecommendations() {
        val player = play(download = true)
        val download = player.binding.downloadButton
        assertEquals(View.VISIBLE, download.visibility)
        // back, download and favourite sit side by side in the title bar
        HomeFixtures.idle()
        // After layout, the three title-bar buttons have three distinct left edges, so no two
        // start at the same place.
        assertEquals(3, listOf(player.binding.finishButton, download, player.binding.favButton).map { (it as View).left }.distinct().size)
        download.performClick()
        assertEquals(DownloadMethodActivity::class.java.name, HomeFixtures.nextStarted()!!.component!!.className)
        // Back from a player opened with the download menu goes to recommendations and finishes
        // the player.
        player.binding.finishButton.performClick()
        assertEquals(RecommendSkitActivity::class.java.name, HomeFixtures.nextStarted()!!.component!!.className)
        assertTrue(player.isFinishing)
    }
}
