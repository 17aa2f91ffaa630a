package util

/** Checks that a list read from shared state is there before it is changed. */
object ListUtils {
    @JvmStatic
    fun refresh(list: ArrayList<*>?) {
        checkNotNull(list) { "list is not set" }
    }
}
