/*
 * RecyclerView holder wrapping one row view; its ActivityHandler field is not set by the
 * constructor and stays null until assigned.
 */
package adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import handlers.ActivityHandler;

public final class FavoriteViewHolder extends RecyclerView.ViewHolder
{
    public ActivityHandler binding;

    public FavoriteViewHolder(View view) {
        super(view);
    }
}
