/*
 * One resolution choice of a detected video: its name (e.g. "720P") and a status text.
 */
package com.galrafen.video.doownloader.model

import java.io.Serializable

class VideoResolutionModel : Serializable {
    var resolutionName: String? = null
    var resolutionStatus: String? = null
}
