/*
 * Describes one browser entry: optional text, a URI string and two Int ids, each defaulting to 0.
 */
package com.galrafen.video.doownloader.model

import java.io.Serializable

class BrowserModel :Serializable{
    var browserText: String? = null
    var browserTextId: Int = 0
    var browserUri: String? = null
    var browserImgId: Int = 0
}
