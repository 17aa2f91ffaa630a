package autoscroll

import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ListView

/** Auto-scrolls a list while a touch rests near its edge (AndroidX ListViewAutoScrollHelper). */
class AutoScroller(@JvmField val targetView: View, @JvmField val list: ListView) {
    /** The ramp of the scroll speed (AutoScrollHelper's ClampedScroller). */
    class Scroller {
        @JvmField var startTime = 0L
        @JvmField var stopTime = -1L
        @JvmField var lastTime = 0L
        @JvmField var stopValue = 0f
        @JvmField var duration = 500
        @JvmField var rampUp = 500
        @JvmField var velocity = 0f

        /** Ramp value at [time]: up to 1 over rampUp, then down from stopValue over duration once stopped. */
        fun interpolate(time: Long): Float {
            if (time < startTime) return 0f
            if (stopTime < 0 || time < stopTime) {
                return 0.5f * ((time - startTime).toFloat() / rampUp).coerceIn(0f, 1f)
            }
            val out = ((time - stopTime).toFloat() / duration).coerceIn(0f, 1f)
            return 1f - stopValue + stopValue * out
        }

        fun requestStop() {
            stopTime = AnimationUtils.currentAnimationTimeMillis()
        }
    }

    @JvmField val scroller = Scroller()
    @JvmField var animating = false
    @JvmField var needsReset = false
    @JvmField var needsCancel = false

    /** Whether the list can still scroll in the current direction. */
    fun hasMore(): Boolean {
        val count = list.count
        if (count == 0) return false
        val first = list.firstVisiblePosition
        val last = first + list.childCount
        return if (scroller.velocity > 0) {
            last < count || list.getChildAt(list.childCount - 1).bottom > list.height
        } else if (scroller.velocity < 0) {
            first > 0 || list.getChildAt(0).top < 0
        } else {
            false
        }
    }
}
