/*
 * Receives the Mobile Ads initialization-complete callback; the body is empty, so the reported
 * InitializationStatus is never examined.
 */
package app.activity.listener;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdInitCompleteListener implements OnInitializationCompleteListener {
    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {

    }
}
