package shape

import android.graphics.RectF

/** Another corner size moved by [adjustment], never below 0 (Material's AdjustedCornerSize). */
class OffsetSpec(private val adjustment: Float, private val other: Spec) : Spec {
    override fun getCornerSize(bounds: RectF): Float = maxOf(0f, other.getCornerSize(bounds) + adjustment)
}
