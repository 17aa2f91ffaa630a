/*
 * Field type of adapter.FavoriteViewHolder.binding. Nothing in the app creates or reads one, so it
 * has no members.
 */
package handlers;

public final class ActivityHandler {
}
