package app.http

/**
 * A trim-path operation on a shape (Lottie's TrimPathContent): keep the part of the path from
 * [start] to [end] percent, shifted by [offset] degrees; a [disabled] one is skipped.
 */
class TrimSegment(val disabled: Boolean, val start: Value, val end: Value, val offset: Value) {
    /** An animated value at the current frame (Lottie's FloatKeyframeAnimation.getFloatValue). */
    fun interface Value {
        fun floatValue(): Float
    }
}
