/*
 * The server's episode list of one skit album: a status (pxpjep, 200 = ok) and a second level
 * whose keb list holds the episodes, each with a title (mxy) and a video URL (qzqfy).
 */
package com.galrafen.video.doownloader.model

import java.io.Serializable

class ServerSkitsDetailModel : Serializable {
    class SkitsDetailModel3 : Serializable {
        var mxy: String? = null
        var qzqfy: String? = null
    }

    class SkitsDetailModel2 : Serializable {
        var keb: List<SkitsDetailModel3>? = null
    }

    var pxpjep: Int = 0
    var zeapyj: SkitsDetailModel2? = null
}
