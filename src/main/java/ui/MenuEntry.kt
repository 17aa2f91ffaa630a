package ui

import androidx.appcompat.view.menu.MenuBuilder

/** A panel of the window (AppCompatDelegateImpl's PanelFeatureState): its feature id and menu. */
class MenuEntry(@JvmField val id: Int, @JvmField val node: MenuBuilder?) {
    @JvmField
    var isOpen = false
}
