/*
 * RecyclerView holder wrapping one row view; its TaskState field is not set by the constructor and
 * stays null until assigned.
 */
package adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import tasks.TaskState;

public final class ProgressViewHolder extends RecyclerView.ViewHolder
{
    public TaskState binding;

    public ProgressViewHolder(View view) {
        super(view);
    }
}
