package sheet

import android.view.View
import app.download.TaskRunner
import com.google.android.material.bottomsheet.BottomSheetBehavior

/** Keeps a bottom sheet settling toward [targetState] on each animation frame (BottomSheetBehavior's StateSettlingTracker). */
class DelayedHideTask(@JvmField val behavior: BottomSheetBehavior<*>, private val view: View) {
    @JvmField var posted = false
    @JvmField var targetState = 0
    private val step = TaskRunner(this, 11)

    fun settleTo(state: Int) {
        targetState = state
        if (!posted) {
            view.postOnAnimation(step)
            posted = true
        }
    }
}
