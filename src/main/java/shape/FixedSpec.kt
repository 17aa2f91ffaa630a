package shape

import android.graphics.RectF

/** A corner size in pixels, whatever the bounds (Material's AbsoluteCornerSize). */
class FixedSpec(private val size: Float) : Spec {
    override fun getCornerSize(bounds: RectF): Float = size
}
