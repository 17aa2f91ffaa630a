/*
 * Font lookup of the watermark text: the first TrueType font of the system font folders, or null.
 */
package watermark

import android.content.Context
import java.io.File

object FontLookup {
    @JvmStatic
    fun firstFont(context: Context): String? {
        val folders = listOf(File("/system/fonts"), File("/usr/share/fonts/truetype/dejavu"), File(context.filesDir, "fonts"))
        for (folder in folders) {
            val font = folder.listFiles()?.filter { it.name.endsWith(".ttf") }?.minByOrNull { it.name }
            if (font != null) return font.absolutePath
        }
        return null
    }
}
