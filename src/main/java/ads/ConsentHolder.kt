/*
 * Holds the consent-information object taken from the given SplashActivity once, at construction,
 * and keeps a shared instance in the companion.
 */
package ads

import com.google.android.gms.internal.consent_sdk.zza
import com.google.android.gms.internal.consent_sdk.zzj
import com.galrafen.video.doownloader.activity.SplashActivity

class ConsentHolder(activity: SplashActivity) {
    // UMP ConsentInformation
    val consentInformation: zzj

    init {
        val consentInformation: zzj = zza.zza(activity).zzb()
        this.consentInformation = consentInformation
    }

    companion object {
        /**
         * Volatile makes a write from one thread visible to readers on other threads.
         */
        @Volatile
        @JvmField
        var instance: ConsentHolder? = null
    }
}
