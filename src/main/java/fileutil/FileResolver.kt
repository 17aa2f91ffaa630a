/*
 * Resolves a picked Uri to a file path for display (AddWaterMarkerActivity): the real path when
 * the media store has one, else the Uri's last path segment.
 */
package fileutil

import android.net.Uri
import media.MediaUtils

object FileResolver {
    @JvmStatic
    fun resolvePath(uri: Uri?): String? {
        if (uri == null) return null
        return MediaUtils.getRealPath(uri) ?: uri.lastPathSegment
    }
}
