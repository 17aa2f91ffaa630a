/*
 * RecyclerView holder with a mutable EmptyStateBinding field. The field stays null until it is set
 * after construction.
 */
package adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.dispatch.EmptyStateBinding;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public EmptyStateBinding  item;

    public ItemViewHolder(View itemView) {
        super(itemView);
    }
}
