package app.navigation

import androidx.activity.OnBackPressedCallback

import slidingpane.PaneLayout
import slidingpane.PaneSlideListener

class SlidingPaneBackCallback(
    @JvmField val slidingPaneLayout: PaneLayout
) : OnBackPressedCallback(true), PaneSlideListener {
    /**
     * The callback starts enabled, so back presses close the pane until something disables it.
     */
    init {
        slidingPaneLayout.slideListeners.add(this)
    }

    public override fun handleOnBackPressed() {
        slidingPaneLayout.closePane()
    }
}
