package slider

import android.view.View

/** Slides [view] vertically; [offset] is the slide in pixels. */
class ViewSlider(@JvmField val view: View) {
    var offset = 0f
        private set

    fun setOffset(value: Float) {
        offset = value
        view.translationY = value
    }
}
