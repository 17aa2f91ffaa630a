/*
 * Holds one scan result as a nullable title and a URI string.
 */
package com.galrafen.video.doownloader.model

import java.io.Serializable

class ScaningVideoModel :Serializable{
    var resultTitle:String?=null
    var resultUri:String?=null
}
