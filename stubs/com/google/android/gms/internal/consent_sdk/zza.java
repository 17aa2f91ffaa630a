/*
 * Stand-in for the User Messaging Platform (consent SDK) internal entry point that
 * UserMessagingPlatform.getConsentInformation(context) goes through: zza.zza(context).zzb()
 * gives the consent information. Only the members the app calls.
 */
package com.google.android.gms.internal.consent_sdk;

import android.content.Context;

public final class zza {
    private static zza instance;
    private final zzj consentInformation;

    private zza(Context context) {
        this.consentInformation = new zzj(context.getApplicationContext());
    }

    public static synchronized zza zza(Context context) {
        if (instance == null) {
            instance = new zza(context);
        }
        return instance;
    }

    public zzj zzb() {
        return consentInformation;
    }
}
