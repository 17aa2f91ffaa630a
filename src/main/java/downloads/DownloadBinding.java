/*
 * Views of one download_adapter row (DownloadMonitor mode 0). The row code opens the delete dialog
 * from startPauseIcon and toggles pause on deleteIcon (pauseButton for DownloadClickListener), so
 * startPauseIcon is bound to the ic_delete view and deleteIcon/pauseButton to ic_start_pause.
 */
package downloads;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class DownloadBinding {
    public final RelativeLayout container;
    public final ProgressBar progressBar;
    public final TextView sizeText;
    public final ImageView deleteIcon;
    public final ImageView thumbnail;
    public final ImageView favoriteIcon;
    public final ImageView startPauseIcon;
    public final RelativeLayout root;
    public final TextView titleText;
    public final View pauseButton;
    public final View favoriteButton;

    public DownloadBinding(RelativeLayout container, ProgressBar progressBar, TextView sizeText, ImageView icDelete,
            ImageView thumbnail, ImageView favoriteIcon, ImageView icStartPause, RelativeLayout root, TextView titleText) {
        this.container = container;
        this.progressBar = progressBar;
        this.sizeText = sizeText;
        this.deleteIcon = icStartPause;
        this.thumbnail = thumbnail;
        this.favoriteIcon = favoriteIcon;
        this.startPauseIcon = icDelete;
        this.root = root;
        this.titleText = titleText;
        this.pauseButton = icStartPause;
        this.favoriteButton = favoriteIcon;
    }
}
