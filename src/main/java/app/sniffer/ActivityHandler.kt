/*
 * Video-format detection for the sniffer: the known video file suffixes and the format of a
 * response, judged from its Content-Type and, failing that, from the URL's suffix.
 */
package app.sniffer

import com.galrafen.video.doownloader.model.VideoFormatModel
import java.util.Locale

object ActivityHandler {
    @JvmField
    val videoExtensions: List<String> = listOf("mp4", "m3u8", "webm", "mkv", "mov", "3gp", "flv", "avi", "ts")

    private val mimeFormats = linkedMapOf(
        "mpegurl" to "m3u8",
        "video/mp4" to "mp4",
        "video/webm" to "webm",
        "video/x-matroska" to "mkv",
        "video/quicktime" to "mov",
        "video/3gpp" to "3gp",
        "video/x-flv" to "flv",
        "video/x-msvideo" to "avi",
        "video/mp2t" to "ts"
    )

    /** Returns the format of a response, or null when it is not a video. */
    @JvmStatic
    fun detectFormat(url: String?, contentType: String): VideoFormatModel? {
        val type = contentType.lowercase(Locale.ROOT)
        for ((mime, name) in mimeFormats) {
            if (type.contains(mime)) return VideoFormatModel(name)
        }
        if (type.contains("video/") || type.contains("octet-stream")) {
            val path = url?.substringBefore('?')?.substringAfterLast('/')?.lowercase(Locale.ROOT) ?: return null
            val suffix = path.substringAfterLast('.', "")
            if (suffix in videoExtensions) return VideoFormatModel(suffix)
            if (type.contains("video/")) return VideoFormatModel("mp4")
        }
        return null
    }
}
