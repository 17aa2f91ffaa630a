/*
 * Tracks one download of a scanned video. It holds a Long id, the total and downloaded amounts as
 * Doubles, and success, favourite and pause flags that all start false.
 */
package com.galrafen.video.doownloader.model

import java.io.Serializable

class DownloadVideoModel :Serializable{
    var scanedVideoModel: ScanedVideoModel? = null
    var downloadId:Long = 0
    var total:Double = 0.0
    var downloaded:Double = 0.0
    var isDownloadedSuccess:Boolean = false
    var isFavorites:Boolean = false
    var isPause:Boolean = false
}
