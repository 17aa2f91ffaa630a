/*
 * Holds a RelativeLayout root with a title TextView and a cover ShapeableImageView, all assigned
 * once by the constructor.
 */
package ui.binding;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.imageview.ShapeableImageView;

public final class TitleItemBinding {
    public final RelativeLayout root;
    public final TextView titleText;
    public final ShapeableImageView cover;
    
    /**
     * textView becomes titleText and shapeableImageView becomes cover.
     */
    public TitleItemBinding(RelativeLayout container, TextView textView, ShapeableImageView shapeableImageView) {
        this.root = container;
        this.titleText = textView;
        this.cover = shapeableImageView;
    }
}
