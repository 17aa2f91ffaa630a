package app.navigation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavBackStackEntry

/**
 * Watches one back-stack entry's fragment (FragmentNavigator's per-entry observer): once the
 * fragment is destroyed, the entry is dropped from the navigator's pending entries. [kind] tags the role.
 */
class EntryCallback(
    @JvmField val kind: Int,
    @JvmField val navigator: EntryNavigator,
    @JvmField val entry: NavBackStackEntry,
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            navigator.pendingEntries.remove(entry)
            source.lifecycle.removeObserver(this)
        }
    }
}
