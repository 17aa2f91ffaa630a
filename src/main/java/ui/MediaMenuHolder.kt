package ui

import android.view.Window
import androidx.appcompat.view.menu.MenuBuilder

/**
 * The panel side of an AppCompat delegate (AppCompatDelegateImpl): whether it has an action bar
 * ([region]), whether it is destroyed ([toast]), the window callback and the panels ([const]).
 */
class MediaMenuHolder(@JvmField val toolbar: Toolbar) {
    /** The window the panels belong to; [callback] hears panel events. */
    class Toolbar(@JvmField val callback: Window.Callback?)

    @JvmField var region = false
    @JvmField var toast = false
    @JvmField var `const`: Array<MenuEntry?>? = null

    /** A sub-menu of a panel closed: the window callback hears the panel closing. */
    fun updateEntry(featureId: Int, entry: MenuEntry, menu: MenuBuilder) {
        if (entry.isOpen && !toast) {
            toolbar.callback?.onPanelClosed(featureId, menu)
        }
    }

    /** Closes the panel; [allMenus] closes its menu too. */
    fun setEntrySelected(entry: MenuEntry, allMenus: Boolean) {
        if (allMenus) entry.node?.close()
        entry.isOpen = false
    }
}
