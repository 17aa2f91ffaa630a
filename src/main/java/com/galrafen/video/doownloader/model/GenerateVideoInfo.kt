/*
 * Carries a video's name, size and last-modified time as preformatted strings.
 */
package com.galrafen.video.doownloader.model

import java.io.Serializable

class GenerateVideoInfo : Serializable {
    var name: String? = null
    var sizeFormatted: String? = null
    var lastModifiedFormatted: String? = null
}
