/*
 * Bundles the views of one item layout, including a nested EmptyStateBinding, into final public
 * fields that the constructor sets once.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dispatch.EmptyStateBinding;

public final class HomeItemBinding {
    public final FrameLayout root;
    public final EmptyStateBinding emptyState;
    public final ImageView cover;
    public final View overlay;
    public final RecyclerView list;
    public final TextView title;
    
    /**
     * root is the FrameLayout content argument, not the leading RelativeLayout container, which is
     * dropped; every other argument maps to the field of the same name.
     */
    public HomeItemBinding(RelativeLayout container, FrameLayout content, EmptyStateBinding emptyState, ImageView cover, View overlay, 
        RecyclerView list, TextView title) {
        this.root = content;
        this.emptyState = emptyState;
        this.cover = cover;
        this.overlay = overlay;
        this.list = list;
        this.title = title;
    }
}
