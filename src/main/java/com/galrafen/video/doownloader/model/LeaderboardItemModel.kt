/*
 * Holds the top three leaderboard slots. Each slot has an Int rank, a value string that defaults
 * to "0.0" and an optional album detail config.
 */
package com.galrafen.video.doownloader.model

import java.io.Serializable

class LeaderboardItemModel : Serializable {
    var rank1: Int = 0
    var rank1Value: String? = "0.0"
    var rank1SkitModelConfig: ServerSkitModelConfig.SkitAlbumDetailConfig? = null
    var rank2: Int = 0
    var rank2Value: String? = "0.0"
    var rank2SkitModelConfig: ServerSkitModelConfig.SkitAlbumDetailConfig? = null
    var rank3: Int = 0
    var rank3Value: String? = "0.0"
    var rank3SkitModelConfig: ServerSkitModelConfig.SkitAlbumDetailConfig? = null

}
