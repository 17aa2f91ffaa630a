/*
 * Forwards error messages and their throwable to Media3's Log.e.
 */
package log

import androidx.media3.common.util.Log

/** Media3's logger. */
object Logger {
    @JvmStatic
    fun error(tag: String, message: String, throwable: Throwable?) {
        Log.e(tag, message, throwable)
    }
}
