/*
 * Wraps a nullable list of FirstCommonModel items, each holding one untyped nullable value.
 */
package com.galrafen.video.doownloader.model

import java.io.Serializable

class BaseDataModel :Serializable{

    class FirstCommonModel :Serializable{
        var prohgk:Any?=null
    }

    var keztvkmx:List<FirstCommonModel>?=null

}
