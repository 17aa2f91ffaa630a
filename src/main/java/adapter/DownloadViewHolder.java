/*
 * RecyclerView holder wrapping one row view; its DownloadBinding field is not set by the
 * constructor and stays null until assigned.
 */
package adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import downloads.DownloadBinding;

public final class DownloadViewHolder extends RecyclerView.ViewHolder
{
    public DownloadBinding binding;
    public DownloadViewHolder(View view) {
        super(view);
    }
}
