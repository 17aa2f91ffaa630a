/*
 * Pairs a nullable InterstitialAd with a Long time field that defaults to 0.
 */
package com.galrafen.video.doownloader.model

import com.google.android.gms.ads.interstitial.InterstitialAd
import java.io.Serializable

class InsertAdModel :Serializable{
    var insertAd:InterstitialAd?=null
    var insertAdTime:Long=0
}
