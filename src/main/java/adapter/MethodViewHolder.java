/*
 * RecyclerView holder wrapping one row view; its DownloadItemBinding field is not set by the
 * constructor and stays null until something assigns it.
 */
package adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import listitems.DownloadItemBinding;

public final class MethodViewHolder extends RecyclerView.ViewHolder
{

    public DownloadItemBinding binding;

    public MethodViewHolder(View itemView) {
        super(itemView);
    }
}
