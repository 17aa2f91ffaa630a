/*
 * RecyclerView holder wrapping one row view; its ConnectionPool field is not set by the
 * constructor and stays null until assigned.
 */
package adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.dispatch.ConnectionPool;

public final class HeaderViewHolder extends RecyclerView.ViewHolder
{
    public ConnectionPool binding;


    public HeaderViewHolder(View view) {
        super(view);
    }
}
