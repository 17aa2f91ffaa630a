/*
 * Runs one of three actions on a target object, chosen by caseId, when invoked as a suspend
 * function. Case 0 hands back the target as a ScreenState. Case 1 scans the device's videos for a
 * LocalVideosActivity. Any other id reports a finished generation with no result to a
 * WaterMarkerReportActivity. The target's runtime type must match the case, because each branch
 * casts it and a mismatch throws ClassCastException. Only case 0 returns something other than
 * Unit.
 */
package app.video

import android.provider.MediaStore
import android.util.Log
import androidx.lifecycle.lifecycleScope
import appcontext.AppContextProvider
import com.galrafen.video.doownloader.activity.BaseActivity
import com.galrafen.video.doownloader.activity.LocalVideosActivity
import com.galrafen.video.doownloader.activity.WaterMarkerReportActivity
import com.galrafen.video.doownloader.model.VideosModel
import com.galrafen.video.doownloader.tools.MyGlobalApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import scheduling.ScreenState
import java.util.ArrayList

class ActivityTaskLambda(
    @JvmField val target: Any,
    @JvmField val caseId: Int,
) {
    /** The coroutine form: the continuation slot is unused here. */
    constructor(target: Any, continuation: Any?, caseId: Int) : this(target, caseId)

    suspend operator fun invoke(): Any {
        when (caseId) {
            0 -> {
                return target as ScreenState
            }
            1 -> {
                val activity = target as LocalVideosActivity
                val videoList: ArrayList<VideosModel> = ArrayList<VideosModel>()
                try {
                    val projection = arrayOf(MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DATA)
                    MyGlobalApplication.instance
                    val contentResolver = AppContextProvider.getAppContext().getContentResolver()
                    val uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    val cursor = contentResolver.query(uri, projection, null, null, null)

                    // The !! turns a null cursor into an exception, and use closes the cursor even
                    // when reading a row throws.
                    cursor!!.use {
                        while ((cursor.moveToNext())) {
                            val videoName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME))
                            val uriPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA))
                            // Rows lacking a name or a path are skipped rather than stored with
                            // blanks, so the list can hold fewer entries than the cursor had rows.
                            if (videoName != null && uriPath != null) {
                                val videosModel = VideosModel()
                                videosModel.setVideoTitle(videoName)
                                videosModel.setVideosUri(uriPath)

                                val result = BaseActivity.formatDuration(uriPath)
                                videosModel.setVideosDuration(result)
                                videoList.add(videosModel)
                            }
                        }
                    }
                } catch (e: Exception) {
                    // A failed or missing query leaves the list with what was read so far.
                }

                Log.d("MyBaseActivity", "getLocalVideoList: " + videoList.size)
                // The screen's list load (loadVideos) runs on the main dispatcher in its lifecycle scope,
                // so the UI update never runs if that scope is already cancelled.
                activity.lifecycleScope.launch(Dispatchers.Main) {
                    activity.loadVideos()
                }
                return Unit
            }
            else -> {
                val activity = target as WaterMarkerReportActivity
                WaterMarkerReportActivity.onGenerationFinished(activity, null)
                return Unit
            }
        }
    }
}
