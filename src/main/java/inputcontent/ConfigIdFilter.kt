package inputcontent

import android.content.ClipDescription
import android.net.Uri

/** Content from an input method, API 25+ form (InputContentInfoCompat's platform-backed impl). */
class ConfigIdFilter(
    @JvmField val contentUri: Uri?,
    @JvmField val description: ClipDescription?,
    @JvmField val linkUri: Uri?,
)
