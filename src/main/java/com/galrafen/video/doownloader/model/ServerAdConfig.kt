/*
 * An ad configuration tree: an Int plus a nullable list of ServerSecondAdConfig entries. Each
 * entry has five strings, three Longs that default to 0 and an isRunning flag that starts false.
 */
package com.galrafen.video.doownloader.model

import java.io.Serializable

class ServerAdConfig : Serializable {
    class ServerSecondAdConfig:Serializable{
        var gsgiynnrqmsg: String? = null
        var hqxndodm: String? = null
        var ihmcwlqo: String? = null
        var mvcgbiufixzt: String? = null
        var pniyeqduhc: String? = null
        var afbbtupub: Long = 0
        var isRunning: Boolean = false
        var jinducvkydwmf: Long = 0
        var wcfgnsw: Long = 0
    }
    var fcpjhqxewqj: Int = 0
    var xabupurnev: List<ServerSecondAdConfig>? = null
}
