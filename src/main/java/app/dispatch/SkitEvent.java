/*
 * Field type of adapter.VideoViewHolder2.binding. Nothing in the app creates or reads one, so it
 * has no members.
 */
package app.dispatch;

public final class SkitEvent {
}
