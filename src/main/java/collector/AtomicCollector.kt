package collector

import data.DataStore
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.flow.first

/** Keeps the latest value of a store (Firebase's settings cache): [latest] is filled by [refresh]. */
class AtomicCollector(private val store: DataStore) {
    @JvmField
    val latest = AtomicReference<Any?>()

    suspend fun refresh(): Any? {
        val value = store.data.first()
        latest.set(value)
        return value
    }
}
