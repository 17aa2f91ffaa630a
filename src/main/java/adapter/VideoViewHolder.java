/*
 * RecyclerView holder wrapping one row view; its TitleItemBinding field is not set by the
 * constructor and stays null until assigned.
 */
package adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ui.binding.TitleItemBinding;

public final class VideoViewHolder extends RecyclerView.ViewHolder {

    public TitleItemBinding binding;

    public VideoViewHolder(View itemView) {
        super(itemView);
    }
}
