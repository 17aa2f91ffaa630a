/*
 * RecyclerView holder wrapping one row view; its SkitEvent field is not set by the constructor and
 * stays null until something assigns it.
 */
package adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.dispatch.SkitEvent;

public final class VideoViewHolder2 extends RecyclerView.ViewHolder
{
    public SkitEvent binding;

    public VideoViewHolder2(View view) {
        super(view);
    }
}
