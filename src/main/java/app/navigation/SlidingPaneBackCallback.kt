package app.navigation

import android.view.View
import androidx.activity.OnBackPressedCallback

import androidx.slidingpanelayout.widget.SlidingPaneLayout as PaneLayout
import androidx.slidingpanelayout.widget.SlidingPaneLayout.PanelSlideListener as PaneSlideListener

class SlidingPaneBackCallback(
    @JvmField val slidingPaneLayout: PaneLayout
) : OnBackPressedCallback(true), PaneSlideListener {
    /**
     * The callback starts enabled, so back presses close the pane until something disables it.
     */
    init {
        slidingPaneLayout.addPanelSlideListener(this)
    }

    public override fun handleOnBackPressed() {
        slidingPaneLayout.closePane()
    }

    override fun onPanelSlide(panel: View, slideOffset: Float) {}

    override fun onPanelOpened(panel: View) {
        isEnabled = true
    }

    override fun onPanelClosed(panel: View) {
        isEnabled = false
    }
}
