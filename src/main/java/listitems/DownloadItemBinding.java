/*
 * Field type of adapter.MethodViewHolder.binding. Nothing in the app creates or reads one, so it
 * has no members.
 */
package listitems;

public final class DownloadItemBinding {
}
