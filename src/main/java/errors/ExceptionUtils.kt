/*
 * Adds a suppressed throwable, skipping self-suppression, which Throwable.addSuppressed rejects
 * with IllegalArgumentException.
 */
package errors

/** Kotlin's Throwable.addSuppressed helper. */
object ExceptionUtils {
    @JvmStatic
    fun addSuppressed(exception: Throwable, suppressed: Throwable) {
        if (exception !== suppressed) exception.addSuppressed(suppressed)
    }
}
