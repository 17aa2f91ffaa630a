/*
 * RecyclerView holder with a mutable TaskState field. The field stays null until it is set after
 * construction.
 */
package adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.state.TaskState;

public final class RecordViewHolder extends RecyclerView.ViewHolder {
    public TaskState entry;

    public RecordViewHolder(View itemView) {
        super(itemView);
    }

}
