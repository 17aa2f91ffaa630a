/*
 * RecyclerView holder wrapping one row view; its VideoScanBinding field is not set by the
 * constructor and stays null until assigned.
 */
package adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import videoscan.VideoScanBinding;

public final class CategoryViewHolder extends RecyclerView.ViewHolder
{
    public VideoScanBinding binding;

    public CategoryViewHolder(View view) {
        super(view);
    }
}
