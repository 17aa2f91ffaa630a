/*
 * Describes one detected video: its URL, source title and source URL, format, byte size,
 * resolution and duration text, numeric duration and file name.
 */
package com.galrafen.video.doownloader.model

import java.io.Serializable

class ScanedVideoModel :Serializable{
    var url: String? = null
    var sourceTitle: String? = null
    var sourceUrl: String? = null
    var videoFormatModel: VideoFormatModel? = null

    var size:Long = 0
    var videoResolution: String? = null
    var videoDuration: String? = null
    var duration:Double = 0.0
    var fileName:String? = null
}
