/*
 * RecyclerView holder wrapping one row view; its BannerItemBinding field is not set by the
 * constructor and stays null until assigned.
 */
package adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ui.binding.BannerItemBinding;

public final class SkitViewHolder extends RecyclerView.ViewHolder
{
    public BannerItemBinding binding;

    public SkitViewHolder(View view) {
        super(view);
    }
}
