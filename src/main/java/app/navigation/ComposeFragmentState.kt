package app.navigation

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleObserver

/**
 * Navigator state read by ChildFragmentTracker: tags of restored fragments still awaiting attach,
 * the observer they get, and the fragments in transition by tag.
 */
class ComposeFragmentState(@JvmField val lifecycleObserver: LifecycleObserver) {
    @JvmField
    val pendingTags: MutableSet<String> = mutableSetOf()

    @JvmField
    val trackedFragments: MutableMap<String, Fragment> = mutableMapOf()
}
