/*
 * Runs the whole watermark path end to end with real media made by the ffmpeg command-line tool.
 * It picks a video and a picture in AddWaterMarkerActivity, taps a position tab and generate, and
 * then opens the WaterMarkerReportActivity that was started and waits for its result. The output
 * in the public DCIM directory is decoded back with ffmpeg, and single pixels are sampled to see
 * where the red picture landed over the blue background. ffmpeg must be on the PATH of the machine
 * running the tests, and the inputs are made once per class and shared by every test.
 */
package com.galrafen.video.doownloader.activity

import android.app.Activity
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.format.dark.video.R
import config.AdFlags
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import java.io.File
import java.nio.file.Files

/** A picture watermark put on a video with ffmpeg, at the position the user picks. */
@RunWith(RobolectricTestRunner::class)
class WatermarkJobTest {
    companion object {
        private lateinit var video: File
        private lateinit var picture: File

        /**
         * Runs ffmpeg with errors-only logging and -y to overwrite, returning its stdout. A
         * non-zero exit fails with ffmpeg's stderr as the message. stdout is drained before
         * waitFor so the process can finish writing.
         */
        private fun ffmpeg(vararg args: String): ByteArray {
            val process = ProcessBuilder(listOf("ffmpeg", "-v", "error", "-y") + args).start()
            val out = process.inputStream.readBytes()
            check(process.waitFor() == 0) { String(process.errorStream.readBytes()) }
            return out
        }

        /** A blue 320x240 one-second video and a red picture. */
        @BeforeClass
        @JvmStatic
        fun makeInputs() {
            val dir = Files.createTempDirectory("watermark").toFile()
            video = File(dir, "in.mp4")
            picture = File(dir, "mark.png")
            // Solid blue 320x240 mpeg4 video lasting one second; red() relies on this 320-pixel
            // width when it indexes pixels.
            ffmpeg("-f", "lavfi", "-i", "color=c=blue:size=320x240:duration=1", "-c:v", "mpeg4", video.path)
            // A single 20x20 red frame, written as PNG because of the file extension.
            ffmpeg("-f", "lavfi", "-i", "color=c=red:size=20x20", "-frames:v", "1", picture.path)
        }

        /** Red share (0..255) of the first frame's pixel at (x, y). */
        private fun red(output: File, x: Int, y: Int): Int {
            // Decodes the first frame to raw rgb24 on stdout: three bytes per pixel, in rows of
            // 320 pixels.
            val rgb = ffmpeg("-i", output.path, "-frames:v", "1", "-f", "rawvideo", "-pix_fmt", "rgb24", "-")
            // Offset of the red byte: for (260, 180) it is (180*320 + 260)*3 = 173580. "and 0xff"
            // turns the signed byte into 0..255.
            return rgb[(y * 320 + x) * 3].toInt() and 0xff
        }
    }

    @After
    fun reset() {
        // Both are fields of the shared AdFlags object and would otherwise carry over into the
        // next test.
        AdFlags.pendingModel = null
        AdFlags.isPickingFile = false
    }

    /** The picker's part: hands [file] back to the screen's pending pick. */
    private fun pick(screen: Activity, file: File) {
        // Takes the intent the screen last started for a result and answers it with RESULT_OK and
        // the file's Uri, as the system picker would.
        val asked = shadowOf(screen).nextStartedActivityForResult
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }

    /** Picks both files, taps the position tab [tab] and generates; returns the report screen. */
    private fun generate(tab: Int): WaterMarkerReportActivity {
        // Robolectric's retriever knows nothing of the real file, so width and height are
        // registered for its path by hand.
        ShadowMediaMetadataRetriever.addMetadata(video.path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320")
        ShadowMediaMetadataRetriever.addMetadata(video.path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240")
        val editor = Robolectric.buildActivity(AddWaterMarkerActivity::class.java).setup().get()
        editor.findViewById<View>(R.id.lat_select_video).performClick()
        pick(editor, video)
        editor.findViewById<View>(R.id.lat_select_picture).performClick()
        pick(editor, picture)
        // The tab is tapped only after both picks; generate then starts the report screen.
        editor.findViewById<View>(tab).performClick()
        editor.findViewById<View>(R.id.generate_lat).performClick()
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // The recorded intent is replayed into a real report activity, because Robolectric records
        // starts without launching them.
        val report = Robolectric.buildActivity(WaterMarkerReportActivity::class.java, next).setup().get()
        val size = report.findViewById<TextView>(R.id.video_size)
        // Waits up to 30 s, idling the main looper, until the size text is filled; the test takes
        // that as the job being done.
        val end = System.currentTimeMillis() + 30_000
        while (size.text.isNullOrEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        return report
    }

    @Test
    fun pickedVideoGetsThePictureInTheChosenCornerAndTheResultIsShown() {
        val report = generate(R.id.lat_bottom_right)
        val name = report.findViewById<TextView>(R.id.video_text).text.toString()
        assertTrue(name, name.startsWith("watermarked_") && name.endsWith(".mp4"))
        val output = File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DCIM), name)
        // For the bottom-right tab, (260, 180) lies under the picture and reads red. (60, 60) in
        // the top left stays blue, so its red share is low.
        assertTrue(red(output, 260, 180) > 200)
        assertTrue(red(output, 60, 60) < 60)
        assertEquals(100, report.findViewById<android.widget.ProgressBar>(R.id.edit_progress).progress)

        // Done: the progress group is gone, and a tap on the result's name plays it.
        assertFalse(report.findViewById<View>(R.id.edit_progress).isShown)
        // The tap on the result's name is made with tapAt; it should open the player.
        HomeFixtures.tapAt(report.findViewById(R.id.video_text))
        val play = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(VideoPlayActivity::class.java.name, play.component!!.className)
    }

    @Test
    fun eachPositionTabPutsThePictureAtItsPlace() {
        // Maps each tab to a pixel that should turn red with it. The corners sit 60 px in from the
        // edges of the 320x240 frame, and the centre is (160, 120).
        val places = mapOf(
            R.id.lat_center to (160 to 120),
            R.id.lat_top_right to (260 to 60),
            R.id.lat_bottom_left to (60 to 180),
            R.id.lat_top_left to (60 to 60),
        )
        for ((tab, place) in places) {
            val report = generate(tab)
            val name = report.findViewById<TextView>(R.id.video_text).text.toString()
            val output = File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DCIM), name)
            assertTrue("tab $tab", red(output, place.first, place.second) > 200)
            // For a corner tab, the other corners must stay blue, and the centre is never among
            // them. For the centre tab the list is empty, so that tab checks only its own pixel.
            val others = places.values.filter { it != place && it != (160 to 120) && place != (160 to 120) }
            for (other in others) assertTrue("tab $tab at $other", red(output, other.first, other.second) < 60)
        }
    }
}
