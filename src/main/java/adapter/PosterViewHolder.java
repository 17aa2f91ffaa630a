/*
 * RecyclerView holder with a mutable BannerItemBinding field. The field stays null until it is set
 * after construction.
 */
package adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ui.binding.BannerItemBinding;

public final class PosterViewHolder extends RecyclerView.ViewHolder {
    public BannerItemBinding item;

    public PosterViewHolder(View itemView) {
        super(itemView);
    }
}
