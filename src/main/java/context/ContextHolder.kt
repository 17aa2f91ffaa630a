package context

import android.content.Context

/** Holds the application context; [kind] tags what it is held for. */
class ContextHolder(context: Context, @JvmField val kind: Int) {
    @JvmField
    val context: Context = context.applicationContext ?: context
}
