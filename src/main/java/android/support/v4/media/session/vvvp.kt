package android.support.v4.media.session

/** Helper of IdleConnectionCleaner: the pool pass has no type for per-address policy entries. */
object vvvp {
    /** The error raised when the pass meets a policy entry: the next entry cannot be read as one. */
    fun cccpppp(values: Iterator<*>): Throwable =
        ClassCastException("${values.next()?.javaClass?.name} is not a connection policy")
}
