/*
 * The host SkitClickListener acts for: its context is the screen that starts the album screens and
 * shows the interstitial (a BaseActivity, also used as a Context).
 */
package adapter;

import com.galrafen.video.doownloader.activity.BaseActivity;

public final class ContextHost {
    public BaseActivity context;
}
