package builders

/** A set of ints being built (Kotlin's SetBuilder); [build] ends the building. */
class IntegerSet : AbstractMutableSet<Int>() {
    @JvmField
    val backing = LinkedHashSet<Int>()
    private var built = false

    override val size get() = backing.size

    override fun add(element: Int): Boolean {
        check(!built) { "set is built" }
        return backing.add(element)
    }

    override fun iterator(): MutableIterator<Int> = backing.iterator()

    fun build(): IntegerSet {
        built = true
        return this
    }
}
