package shape

import android.graphics.RectF

/** A corner size for given bounds (Material's CornerSize). */
interface Spec {
    fun getCornerSize(bounds: RectF): Float
}
