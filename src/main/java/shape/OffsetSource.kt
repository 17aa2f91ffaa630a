package shape

/** Gives the inset the corners are moved by (MaterialShapeDrawable's stroke inset). */
interface OffsetSource {
    fun getOffset(): Float
}
