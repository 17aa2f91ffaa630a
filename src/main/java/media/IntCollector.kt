package media

/** Collects int flags, each once, in order of adding (Media3 FlagSet.Builder); [capacity] sizes the store. */
class IntCollector(capacity: Int) {
    @JvmField
    val flags = LinkedHashSet<Int>(capacity)

    fun add(flag: Int) {
        flags.add(flag)
    }
}
