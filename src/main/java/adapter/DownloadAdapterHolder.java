/*
 * The host ReportClickListener case 0 casts its second value to and hands on to ClickListener(8, ...),
 * which does not read it. Nothing in the app creates one, so it has no members.
 */
package adapter;

public final class DownloadAdapterHolder {
}
