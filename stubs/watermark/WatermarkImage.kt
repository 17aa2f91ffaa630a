/*
 * Stand-in for EpMedia's EpDraw: one picture drawn over the video at (x, y) with the given size.
 */
package watermark

class WatermarkImage {
    var path: String? = null
    var x: Int = 0
    var y: Int = 0
    var width: Float = 0f
    var height: Float = 0f
}
