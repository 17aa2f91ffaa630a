/*
 * Media-store query of the device's videos for LocalVideosActivity (newest first).
 */
package com.galrafen.video.doownloader.activity

import android.content.Context
import android.database.Cursor
import android.provider.MediaStore

/**
 * The columns include the name, path and duration that VideoListAdapter reads, and DATE_ADDED DESC
 * puts the most recently added videos first.
 */
object ScanCursors {
    @JvmStatic
    fun scanLocalVideos(context: Context): Cursor? {
        return try {
            context.contentResolver.query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                arrayOf(MediaStore.Video.Media._ID, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION),
                null, null, MediaStore.Video.Media.DATE_ADDED + " DESC"
            )
        } catch (e: Exception) {
            // Both a thrown exception and a null result from the resolver end as null, so callers
            // must check before reading.
            null
        }
    }
}
