/*
 * The server's skit album config: a status (ygrwso, 200 = ok) and a second level whose wdl list
 * holds the albums. An album has a title that also serves as its id (uto), a cover image URL
 * (ufo), a comma list of image names (dvik), a home-section tag, a category (wbtkyb) and a show
 * flag; its episodes (allSkitsModel3) are fetched one album at a time. A home-screen row of type 0
 * carries a leaderboard instead of an album.
 */
package com.galrafen.video.doownloader.model

import java.io.Serializable

class ServerSkitModelConfig : Serializable {
    class SkitAlbumDetailConfig : Serializable {
        var uto: String? = null
        var ufo: String? = null
        var dvik: String? = null
        var tag: String? = null
        var wbtkyb: String? = null
        var showFlag: Int = 0
        var type: Int = 1
        var leaderboardItem: LeaderboardItemModel? = null
        var allSkitsModel3: List<ServerSkitsDetailModel.SkitsDetailModel3>? = null
    }

    class ServerSecondSkitConfig : Serializable {
        var wdl: List<SkitAlbumDetailConfig>? = null
    }

    var ygrwso: Int = 0
    var put: ServerSecondSkitConfig? = null
}
