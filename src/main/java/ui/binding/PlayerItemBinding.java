/*
 * Holds the views of a player item in final fields set once: a progress bar, a play icon, a
 * poster, several rows and three text views.
 */
package ui.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.imageview.ShapeableImageView;

public final class PlayerItemBinding {
    public final FrameLayout root;
    public final ProgressBar progress;
    public final LinearLayout controls;
    public final ImageView icon;
    public final ShapeableImageView poster;
    public final LinearLayout infoRow;
    /**
     * This field shares its name with the constructor's first parameter but holds the player
     * argument; the first RelativeLayout argument is dropped.
     */
    public final RelativeLayout container;
    public final TextView subtitle;
    public final LinearLayout footer;
    public final TextView badge;
    public final TextView caption;
    
    /**
     * Field and parameter names differ: controls takes linearLayout, infoRow takes pauseView,
     * footer takes group, badge takes textView and caption takes textView2. Arguments must be
     * matched by position.
     */
    public PlayerItemBinding(RelativeLayout container, FrameLayout content, ProgressBar progressBar, LinearLayout linearLayout, ImageView playIcon,
        ShapeableImageView shapeableImageView, LinearLayout pauseView, RelativeLayout player, TextView subtitle, LinearLayout group, TextView textView, TextView textView2) {
        // root is the content FrameLayout, not the leading RelativeLayout.
        this.root = content;
        this.progress = progressBar;
        this.controls = linearLayout;
        this.icon = playIcon;
        this.poster = shapeableImageView;
        this.infoRow = pauseView;
        this.container = player;
        this.subtitle = subtitle;
        this.footer = group;
        this.badge = textView;
        this.caption = textView2;
    }
}
