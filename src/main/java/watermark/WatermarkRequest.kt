/*
 * The watermark job chosen in AddWaterMarkerActivity and run by WaterMarkerReportActivity: the
 * video, the optional picture and text, and the position (0 centre, 1 top-right, 2 bottom-left,
 * 3 top-left, 4 bottom-right).
 */
package watermark

import android.net.Uri

class WatermarkRequest {
    var videoUri: Uri? = null
    var imageUri: Uri? = null
    var markText: String? = null
    var labelPosition: Int? = null
}
