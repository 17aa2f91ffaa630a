/*
 * Pairs a nullable AppOpenAd with a Long time field that defaults to 0.
 */
package com.galrafen.video.doownloader.model

import com.google.android.gms.ads.appopen.AppOpenAd
import java.io.Serializable

class AppOpenAdModel :Serializable{
    var appOpenAd:AppOpenAd?=null
    var appOpenAdTime:Long=0
}
