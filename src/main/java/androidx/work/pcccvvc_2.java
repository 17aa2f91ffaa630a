/*
 * Obfuscated helper (no library class): cpvvcvcp counts one click of an ad for today, in the store
 * AdFrequencyUtils reads (ad_click_sp).
 */
package androidx.work;

import com.galrafen.video.doownloader.activity.BaseActivity;

public final class pcccvvc_2 {
    private pcccvvc_2() {
    }

    public static void cpvvcvcp(Long adId) {
        BaseActivity.Companion.countForToday("ad_click_sp", adId);
    }
}
