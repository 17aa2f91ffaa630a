package factory

/** Supplies a value. */
interface ValueHolder {
    fun get(): Any?
}
