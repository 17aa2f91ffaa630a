/*
 * Views of one download_adapter row (DownloadMonitor mode 0). The pause toggle is the delete-icon
 * view and the favourite toggle the favourites view, so pauseButton/favoriteButton name them for
 * DownloadClickListener.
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

    public DownloadBinding(RelativeLayout container, ProgressBar progressBar, TextView sizeText, ImageView deleteIcon,
            ImageView thumbnail, ImageView favoriteIcon, ImageView startPauseIcon, RelativeLayout root, TextView titleText) {
        this.container = container;
        this.progressBar = progressBar;
        this.sizeText = sizeText;
        this.deleteIcon = deleteIcon;
        this.thumbnail = thumbnail;
        this.favoriteIcon = favoriteIcon;
        this.startPauseIcon = startPauseIcon;
        this.root = root;
        this.titleText = titleText;
        this.pauseButton = deleteIcon;
        this.favoriteButton = favoriteIcon;
    }
}
