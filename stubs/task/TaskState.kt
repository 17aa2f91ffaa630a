/*
 * Stand-in for EpMedia's EpVideo (VideoHandle, not served by any registry): the input video of a
 * watermark job, its filter chain and its picture overlays. The int is the caller's kind (13).
 */
package task

import watermark.WatermarkImage

class TaskState(@Suppress("unused") val kind: Int) {
    var inputPath: String? = null
    var filters: StringBuilder? = null
    var overlays: ArrayList<WatermarkImage> = ArrayList()
}
