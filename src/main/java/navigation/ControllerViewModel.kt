/*
 * Hands out one ViewModelStore per back-stack entry id, creating it on the first request and
 * reusing it afterwards.
 */
package navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore

/** Keeps a ViewModelStore per back-stack entry id (Navigation's NavControllerViewModel). */
class ControllerViewModel : ViewModel() {
    private val stores = HashMap<String, ViewModelStore>()

    fun getViewModelStore(backStackEntryId: String): ViewModelStore = stores.getOrPut(backStackEntryId) { ViewModelStore() }

    fun clear(backStackEntryId: String) {
        // An unknown id does nothing; a known store is removed before it is cleared, so the next
        // request for that id creates a fresh one.
        stores.remove(backStackEntryId)?.clear()
    }

    override fun onCleared() {
        stores.values.forEach { it.clear() }
        stores.clear()
    }
}
