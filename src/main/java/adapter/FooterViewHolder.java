/*
 * RecyclerView holder wrapping one row view; its ReferenceCleaner field is not set by the
 * constructor and stays null until assigned.
 */
package adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.dispatch.ReferenceCleaner;

public final class FooterViewHolder extends RecyclerView.ViewHolder
{
    public ReferenceCleaner binding;

    public FooterViewHolder(View view) {
        super(view);
    }
}
