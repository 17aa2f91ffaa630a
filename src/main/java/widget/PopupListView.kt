package widget

import android.content.Context
import android.widget.ListView

/** A drop-down list (AppCompat's DropDownListView): a pending hover-state update runs once. */
open class PopupListView(context: Context) : ListView(context) {
    @JvmField
    var pendingStateUpdate: Runnable? = null

    public override fun drawableStateChanged() {
        super.drawableStateChanged()
    }
}
