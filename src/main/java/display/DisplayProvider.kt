package display

import screen.DisplayCallback

/** Tells a listener the default display (Media3 VideoFrameReleaseHelper.DisplayHelper). */
interface DisplayProvider {
    fun requestDisplay(callback: DisplayCallback)
}
