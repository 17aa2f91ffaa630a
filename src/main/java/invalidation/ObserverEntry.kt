package invalidation

/** An observer of some tables (Room's ObserverWrapper): told which of its tables changed. */
class ObserverEntry(private val tableIds: IntArray, private val onChanged: (Set<Int>) -> Unit) {
    fun notifyTables(invalidatedTableIds: Set<Int>) {
        val hits = tableIds.filterTo(HashSet()) { it in invalidatedTableIds }
        if (hits.isNotEmpty()) onChanged(hits)
    }
}
