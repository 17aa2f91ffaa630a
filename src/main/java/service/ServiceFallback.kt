package service

import android.util.Log

/** Taken when the region gate does not offer the service: the service stays switched off. */
object ServiceFallback {
    @Volatile
    @JvmStatic
    var serviceEnabled = true
        private set

    @JvmStatic
    fun run() {
        serviceEnabled = false
        Log.d("ServiceFallback", "service not offered in this region")
    }
}
