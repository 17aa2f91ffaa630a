/*
 * Robolectric tests for navigation helpers: ChildFragmentTracker giving a lifecycle observer only
 * to fragments awaiting it, FragmentDestination reading and comparing its class name, and
 * SlidingPaneBackCallback handling back presses for a sliding pane. DialogNavigator is a minimal
 * named Navigator so a destination can be built without a navigation graph.
 */
package app.navigation

import android.view.View
import androidx.activity.OnBackPressedDispatcher
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.NavDestination
import androidx.navigation.Navigator
import androidx.slidingpanelayout.widget.SlidingPaneLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NavigationPiecesTest {
    @Navigator.Name("dialog")
    class DialogNavigator : Navigator<NavDestination>() {
        /**
         * A minimal Navigator; createDestination returns a plain NavDestination tied to it.
         */
        override fun createDestination() = NavDestination(this)
    }

    @Test
    fun onlyPendingChildrenGetTheObserver() {
        val observed = mutableListOf<String?>()
        // The observer logs the tag of each fragment that reaches ON_CREATE, so observed shows
        // which fragments got it.
        val state = ComposeFragmentState(LifecycleEventObserver { owner, event ->
            if (event == Lifecycle.Event.ON_CREATE) observed += (owner as Fragment).tag
        })
        // Only "restored" is pending; "fresh" is tracked but not pending, so it must not get the
        // observer.
        state.pendingTags += "restored"
        val first = Fragment()
        state.trackedFragments["restored"] = first
        state.trackedFragments["fresh"] = Fragment()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val manager = activity.supportFragmentManager
        manager.addFragmentOnAttachListener(ChildFragmentTracker(state))
        // Attaching both fragments fires the tracker, which gives the observer to the pending
        // "restored" fragment and consumes its pending tag.
        manager.beginTransaction().add(first, "restored").add(Fragment(), "fresh").commitNow()
        manager.beginTransaction().remove(first).commitNow()
        // A new fragment reusing the "restored" tag after removal gets no observer because the
        // pending tag is used up, so observed holds the tag once.
        manager.beginTransaction().add(Fragment(), "restored").commitNow()
        assertEquals(listOf<String?>("restored"), observed)
        // Both collections end empty, including the entry for "fresh", which stayed attached
        // throughout.
        assertTrue(state.pendingTags.isEmpty())
        assertTrue(state.trackedFragments.isEmpty())
    }

    @Test
    fun destinationInflatesClassNameAndComparesByIt() {
        val context = RuntimeEnvironment.getApplication()
        val destination = FragmentDestination(DialogNavigator())
        // Inflating with android:name sets className from the attribute.
        destination.onInflate(context, Robolectric.buildAttributeSet()
            .addAttribute(android.R.attr.name, "app.ui.PickerDialog").build())
        assertEquals("app.ui.PickerDialog", destination.className)
        // Inflating again without the attribute keeps the earlier className instead of clearing
        // it.
        destination.onInflate(context, Robolectric.buildAttributeSet().build())
        assertEquals("app.ui.PickerDialog", destination.className)
        val other = FragmentDestination(DialogNavigator()).apply { className = "app.ui.PickerDialog" }
        // Destinations are equal and hash alike when className matches, even with different
        // navigator instances; changing className breaks equality.
        assertEquals(destination, other)
        assertEquals(destination.hashCode(), other.hashCode())
        other.className = "app.ui.OtherDialog"
        assertNotEquals(destination, other)
    }

    @Test
    fun backPressClosesAnOpenPaneAndPassesOnOtherwise() {
        var closes = 0
        // Counts closePane calls while keeping the layout's real behaviour.
        val layout = object : SlidingPaneLayout(RuntimeEnvironment.getApplication()) {
            override fun closePane(): Boolean {
                closes++
                return super.closePane()
            }
        }
        val callback = SlidingPaneBackCallback(layout)
        val dispatcher = OnBackPressedDispatcher()
        dispatcher.addCallback(callback)
        // a closed pane leaves back to the screen
        assertFalse(dispatcher.hasEnabledCallbacks())
        // Opening the panel enables the callback, so the next back press goes to closePane.
        callback.onPanelOpened(View(layout.context))
        dispatcher.onBackPressed()
        assertEquals(1, closes)
        // Closing the panel disables the callback again, so later back presses pass on.
        callback.onPanelClosed(View(layout.context))
        assertFalse(dispatcher.hasEnabledCallbacks())
    }
}
