package app.navigation

import android.view.View
import androidx.activity.OnBackPressedCallback

import androidx.slidingpanelayout.widget.SlidingPaneLayout

class SlidingPaneBackCallback(
    @JvmField val slidingPaneLayout: SlidingPaneLayout
) : OnBackPressedCallback(slidingPaneLayout.isSlideable && slidingPaneLayout.isOpen), SlidingPaneLayout.PanelSlideListener {
    /**
     * The callback starts enabled only while the pane is open and slideable; opening and closing
     * the pane switch it on and off, so back presses close an open pane and pass on otherwise.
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
