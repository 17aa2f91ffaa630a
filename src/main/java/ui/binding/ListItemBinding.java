/*
 * Stores an item's content frame, nested empty-state binding, icon, divider and list as final
 * fields.
 */
package ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.dispatch.EmptyStateBinding;

public final class ListItemBinding {
    public final FrameLayout root;
    public final EmptyStateBinding emptyState;
    public final ImageView icon;
    public final View divider;
    public final RecyclerView list;
    
    /**
     * container may be any ViewGroup but is not kept; root is the content FrameLayout.
     */
    public ListItemBinding(ViewGroup container, FrameLayout content, EmptyStateBinding emptyState, 
        ImageView icon, View divider, RecyclerView list) {
        this.root = content;
        this.emptyState = emptyState;
        this.icon = icon;
        this.divider = divider;
        this.list = list;
    }
}
