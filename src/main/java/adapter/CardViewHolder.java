/*
 * RecyclerView holder with a mutable CardBinding field. The field stays null until it is set after
 * construction.
 */
package adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ui.card.CardBinding;

public final class CardViewHolder extends RecyclerView.ViewHolder {
    public CardBinding  card;

    public CardViewHolder(View itemView) {
        super(itemView);
    }
}
