/*
 * A nested configuration tree: the outer model holds an Int and one GlobalSecondAppConfigModel.
 * That model holds two strings, three Ints and a list of GlobalThirdAppConfigModel string pairs.
 */
package com.galrafen.video.doownloader.model

import java.io.Serializable

class GlobalAppConfigModel : Serializable {
    class GlobalThirdAppConfigModel : Serializable {
        var grlcmhuqykbtr: String? = null
        var mxwoqsvlt: String? = null
    }
    class GlobalSecondAppConfigModel : Serializable {
        var fdhbpoz: String? = null
        var fgesazjqrc: String? = null
        /**
         * The list defaults to null, not to an empty list, so readers must null-check it before
         * iterating.
         */
        var jhtwhxpjtq: List<GlobalThirdAppConfigModel>? = null
        var aefcltw: Int = 0
        var ajvyilnanqweh: Int = 0
        var jmblslo: Int = 0
    }

    var xjketihqqqguw: Int = 0
    var ulgpdrmq: GlobalSecondAppConfigModel? = null
}
