/*
 * Holds a root RelativeLayout plus an icon and a thumbnail view; after either constructor the same
 * three fields are set.
 */
package ui.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.material.imageview.ShapeableImageView;

public final class BannerItemBinding {
    public final RelativeLayout root;
    public final ImageView icon;
    public final ShapeableImageView thumbnail;
    
    public BannerItemBinding(RelativeLayout display, ImageView icon, ShapeableImageView thumbnail) {
        this.root = display;
        this.icon = icon;
        this.thumbnail = thumbnail;
    }
    
    /**
     * The LinearLayout container is accepted but not kept; root comes from the trailing display
     * argument.
     */
    public BannerItemBinding(LinearLayout container, ImageView icon, ShapeableImageView thumbnail, RelativeLayout display) {
        this.icon = icon;
        this.thumbnail = thumbnail;
        this.root = display;
    }
}
