package app.navigation

import androidx.lifecycle.ViewModel

/** Fragment navigation (Navigation's FragmentNavigator): its view model clears entry state. */
class EntryNavigator {
    /** Entries whose fragments are still being torn down. */
    @JvmField
    val pendingEntries = LinkedHashSet<androidx.navigation.NavBackStackEntry>()

    /** Holds the completion hooks of entries being cleared (FragmentNavigator.ClearEntryStateViewModel). */
    class StateModel : ViewModel() {
        @JvmField
        var completeTransition: (() -> Unit)? = null

        override fun onCleared() {
            completeTransition?.invoke()
            completeTransition = null
        }
    }
}
