/*
 * File helpers of the watermark job: the file path behind a content/file Uri, a copy of a Uri's
 * bytes into the cache, and a video's frame size.
 */
package media

import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.MediaStore
import appcontext.AppContextProvider
import java.io.File

object MediaUtils {
    @JvmStatic
    fun getRealPath(uri: Uri?): String? {
        if (uri == null) return null
        // A Uri with no scheme or the file scheme maps straight to its path, which is kept only if
        // that file exists.
        if (uri.scheme == null || uri.scheme == "file") return uri.path?.takeIf { File(it).exists() }
        return try {
            // Other schemes ask the content resolver for the DATA column of the first row; a null
            // cursor, an empty result, a missing file or any exception all give null.
            AppContextProvider.context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use { c ->
                if (c.moveToFirst()) c.getString(0)?.takeIf { File(it).exists() } else null
            }
        } catch (e: Exception) {
            null
        }
    }

    @JvmStatic
    fun copyToCache(uri: Uri?, name: String): String? {
        if (uri == null) return null
        return try {
            val context = AppContextProvider.context
            val out = File(context.cacheDir, name)
            // A null stream returns null before the cache file is opened for writing; an existing
            // file with the same name is overwritten.
            val input = context.contentResolver.openInputStream(uri) ?: return null
            input.use { src -> out.outputStream().use { dst -> src.copyTo(dst) } }
            out.absolutePath
        } catch (e: Exception) {
            null
        }
    }

    @JvmStatic
    fun videoWidth(path: String): Int = frameSize(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)

    @JvmStatic
    fun videoHeight(path: String): Int = frameSize(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)

    /**
     * Reads one metadata key as an Int; an unreadable path, an absent key or a non-numeric value
     * gives 0, and the retriever is released in every case.
     */
    private fun frameSize(path: String, key: Int): Int {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(path)
            retriever.extractMetadata(key)?.toIntOrNull() ?: 0
        } catch (e: Exception) {
            0
        } finally {
            retriever.release()
        }
    }
}
