/*
 * Field type of adapter.CardViewHolder.card. Nothing in the app creates or reads one, so it has no
 * members.
 */
package ui.card;

public final class CardBinding {
}
