/*
 * Pairs a nullable NativeAd with a Long time field that defaults to 0.
 */
package com.galrafen.video.doownloader.model

import com.google.android.gms.ads.nativead.NativeAd
import java.io.Serializable

class NativeAdModel :Serializable {
    var nativeAd: NativeAd? = null
    var nativeTime:Long=0
}
