/*
 * RecyclerView holder with a mutable TitleItemBinding field. The field stays null until it is set
 * after construction.
 */
package adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ui.binding.TitleItemBinding;

public final class AlbumViewHolder extends RecyclerView.ViewHolder {
    public TitleItemBinding  item;

    public AlbumViewHolder(View itemView) {
        super(itemView);
    }
}
