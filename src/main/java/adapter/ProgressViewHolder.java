/*
 * RecyclerView holder wrapping one row view; its binding field is not set by the constructor and
 * stays null until assigned.
 */
package adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;



public final class ProgressViewHolder extends RecyclerView.ViewHolder
{
    public SkitItemBinding binding;

    public ProgressViewHolder(View view) {
        super(view);
    }
}
