/*
 * Runnable that does one of two unrelated jobs, picked by the int passed with its target. With 0
 * it casts the target to SplashActivity and runs its splash-ad check. With any other value it
 * treats the target as a DropdownMenuDelegate and copies the text view's current popup state into
 * it.
 */
package app.activity.listener;

import com.galrafen.video.doownloader.activity.SplashActivity;

import dropdown.DropdownMenuDelegate;

public final class SplashRunnable implements Runnable {

    public final int which;
    /**
     * Typed as Object because its class depends on which; a mismatched pair fails with
     * ClassCastException in run.
     */
    public final Object target;

    public SplashRunnable(Object obj, int i) {
        this.which = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.which) {
            case 0:
                SplashActivity.checkAndStartFstDownloaderAd((SplashActivity) this.target);
                return;
            default:
                DropdownMenuDelegate delegate = (DropdownMenuDelegate) this.target;
                boolean isPopupShowing = delegate.autoCompleteTextView.isPopupShowing();
                delegate.updatePopupState(isPopupShowing);
                // The field is written only after updatePopupState returns, so during that call
                // popupShowing still holds the previous state.
                delegate.popupShowing = isPopupShowing;
                return;
        }
    }
}
