package tasks

import android.content.ClipDescription
import android.net.Uri

/** Content from an input method, before API 25 (InputContentInfoCompat's base impl); [kind] tags the holder. */
class TaskState(
    @JvmField val contentUri: Uri?,
    @JvmField val description: ClipDescription?,
    @JvmField val linkUri: Uri?,
    @JvmField val kind: Int,
)
