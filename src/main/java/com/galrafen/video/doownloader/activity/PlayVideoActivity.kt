/*
 * Plays one device video (LocalVideosActivity) through VideoPlayActivity, with the file path as
 * the video's address and its file name as the title.
 */
package com.galrafen.video.doownloader.activity

import android.content.Context
import android.content.Intent
import com.galrafen.video.doownloader.model.VideosModel
import java.io.File

object PlayVideoActivity {
    @JvmStatic
    fun play(context: Context, path: String?) {
        if (path == null) return
        val model = VideosModel()
        model.videosUri = path
        model.videoTitle = File(path).name
        val intent = Intent(context, VideoPlayActivity::class.java)
        intent.putExtra("videoModel", model)
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
