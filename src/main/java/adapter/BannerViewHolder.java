/*
 * RecyclerView holder wrapping one row view; its HotRecommendItemBinding field is not set by the
 * constructor and stays null until something assigns it.
 */
package adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ui.binding.HotRecommendItemBinding;

public final class BannerViewHolder extends RecyclerView.ViewHolder
{
    public HotRecommendItemBinding binding;

    public BannerViewHolder(View view) {
        super(view);
    }
}
