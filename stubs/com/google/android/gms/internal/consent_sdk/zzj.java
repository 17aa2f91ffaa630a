/*
 * Stand-in for the consent SDK's ConsentInformation implementation. No consent form is shown
 * here: an update records that consent was gathered (kept in the app's preferences, as the SDK
 * keeps its state), after which ads may be requested.
 */
package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public final class zzj {
    private final SharedPreferences preferences;

    zzj(Context context) {
        this.preferences = context.getSharedPreferences("consent_sdk", Context.MODE_PRIVATE);
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public void requestConsentInfoUpdate(Activity activity, OnConsentInfoUpdateSuccessListener listener) {
        preferences.edit().putBoolean("gathered", true).apply();
        activity.runOnUiThread(listener::onConsentInfoUpdateSuccess);
    }

    public boolean canRequestAds() {
        return preferences.getBoolean("gathered", false);
    }
}
