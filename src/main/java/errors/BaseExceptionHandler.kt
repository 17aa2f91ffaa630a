package errors

/**
 * Base for platform helpers: attaches a suppressed exception through reflection, so it also runs
 * where Throwable.addSuppressed is missing (there it does nothing). The constructor argument is
 * unused.
 */
open class BaseExceptionHandler(@Suppress("UNUSED_PARAMETER") unused: Int) {

    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        val method = try {
            Throwable::class.java.getMethod("addSuppressed", Throwable::class.java)
        } catch (e: NoSuchMethodException) {
            null
        }
        method?.invoke(cause, exception)
    }
}
