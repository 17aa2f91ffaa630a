/*
 * When a child fragment attaches, observes its lifecycle if its tag was pending in the host, and
 * always drops that tag from the host's tracked fragments.
 */
package app.navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentOnAttachListener

class ChildFragmentTracker(
    @JvmField val host: ComposeFragmentState
) : FragmentOnAttachListener {
    override fun onAttachFragment(fragmentManager: FragmentManager, childFragment: Fragment) {
        val pendingTags = host.pendingTags
        val childTag = childFragment.tag
        // remove succeeds only once per tag, so only one observer is added for each pending tag.
        if (pendingTags.remove(childTag)) {
            childFragment.lifecycle.addObserver(host.lifecycleObserver)
        }
        val trackedFragments = host.trackedFragments
        val key = childFragment.tag
        trackedFragments.remove(key)
    }
}
