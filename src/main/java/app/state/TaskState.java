/*
 * Views of one resolution_adapter row (ResolutionAdapter): the row container, the name and the
 * status text. The trailing int is the caller's layout marker and is not used.
 */
package app.state;

import android.view.View;
import android.widget.RelativeLayout;

public final class TaskState {
    public final RelativeLayout root;
    public final View container;
    public final View title;
    public final View subtitle;

    public TaskState(RelativeLayout root, View container, View title, View subtitle, int kind) {
        this.root = root;
        this.container = container;
        this.title = title;
        this.subtitle = subtitle;
    }
}
