/*
 * The server's preset videos: a status (gmrgcem, 200 = ok) and a second level whose rqbicjj list
 * holds the videos, each with a video URL (zfkfole), a page URL to scan (hqbleqrzcjgk) and a
 * title (upxmqgmnjo).
 */
package com.galrafen.video.doownloader.model

import java.io.Serializable

class ServerVideosConfig : Serializable {
    class ServerThirdVideosConfig : Serializable {
        var zfkfole: String? = null
        var hqbleqrzcjgk: String? = null
        var upxmqgmnjo: String? = null
    }

    class ServerSecondVideosConfig : Serializable {
        var rqbicjj: List<ServerThirdVideosConfig>? = null
    }

    var gmrgcem: Int = 0
    var ojqscv: ServerSecondVideosConfig? = null
}
