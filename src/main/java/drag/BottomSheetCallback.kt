package drag

import androidx.customview.widget.ViewDragHelper

/** The drag state of a ViewDragHelper; the callback hears each change (0 = idle). */
class BottomSheetCallback(private val callback: ViewDragHelper.Callback) {
    var dragState = 0
        private set

    fun setState(state: Int) {
        if (dragState != state) {
            dragState = state
            callback.onViewDragStateChanged(state)
        }
    }
}
