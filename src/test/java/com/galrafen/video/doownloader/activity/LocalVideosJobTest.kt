/*
 * Checks the local-video screen against a fake media store. A ContentProvider registered under the
 * media store authority answers every query with the same one video. The test then either grants
 * the video permission, so the screen lists that video and opens the player on a tap, or refuses
 * it, so the screen shows its empty view. Loading finishes asynchronously, so waitFor polls in
 * real time while draining the main looper.
 */
package com.galrafen.video.doownloader.activity

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.format.dark.video.R
import com.galrafen.video.doownloader.model.VideosModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The device's videos, read from the media store once the user grants access. */
@RunWith(RobolectricTestRunner::class)
class LocalVideosJobTest {
    /** The phone's media store with one video. */
    class MediaStoreProvider : ContentProvider() {
        override fun onCreate() = true
        /**
         * Ignores uri, selection and sort and always returns the same single row.
         * MatrixCursor.addRow throws if the four values don't match the projection's column count.
         * The assertions below pass only if the screen's projection names four columns in the
         * order of these values. Duration 83_000 ms is 83 s, or 1 min 23 s, shown as 01:23.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
            MatrixCursor(projection).apply { addRow(arrayOf<Any>(7L, "holiday.mp4", "/sdcard/DCIM/holiday.mp4", 83_000L)) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    /**
     * Polls check for up to 5 s of wall-clock time, draining the main looper and sleeping 20 ms
     * between tries. On timeout it just returns, and the next assertion reports the failure.
     */
    private fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!check() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun grantedAccessListsTheDeviceVideosAndATapPlaysOne() {
        // Registers the fake provider under MediaStore.AUTHORITY so that the screen's
        // content-resolver queries reach it.
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO)
        // Tools home -> favourites tab -> local videos.
        val tools = HomeFixtures.openTools().get()
        tools.findViewById<View>(R.id.navigation_favorites).performClick()
        HomeFixtures.idle()
        tools.findViewById<View>(R.id.go_local_video_lat).performClick()
        // Built from the intent that the local-videos tap queued, so its extras match a real
        // navigation.
        val screen = Robolectric.buildActivity(LocalVideosActivity::class.java, HomeFixtures.nextStarted()).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.video_recycleView)
        waitFor { list.visibility == View.VISIBLE }
        // One more idle lets the RecyclerView lay out its rows after it becomes visible; without
        // it the holder at position 0 may be missing or have no height.
        shadowOf(Looper.getMainLooper()).idle()
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertTrue(row.height > 0)
        assertEquals("holiday.mp4", row.findViewById<TextView>(R.id.video_name).text.toString())
        assertEquals("01:23", row.findViewById<TextView>(R.id.duration).text.toString())

        // The tap should start the player with the whole VideosModel as a serializable extra that
        // carries the row's file path.
        row.performClick()
        val play = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(VideoPlayActivity::class.java.name, play.component!!.className)
        assertEquals("/sdcard/DCIM/holiday.mp4", (play.getSerializableExtra("videoModel") as VideosModel).videosUri)
    }

    @Test
    fun refusedAccessShowsTheEmptyState() {
        val screen = Robolectric.buildActivity(LocalVideosActivity::class.java).setup().get()
        // Reads the permission request the screen made during setup, then answers it with a denial
        // as the system would.
        val asked = shadowOf(screen).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.READ_MEDIA_VIDEO), asked.requestedPermissions.toList())
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.empty_view).visibility)
    }
}
