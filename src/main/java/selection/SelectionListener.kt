package selection

import androidx.appcompat.view.menu.MenuBuilder

/** Hears a panel menu being opened and closed (AppCompat's MenuPresenter.Callback). */
interface SelectionListener {
    fun onSelectionChanged(item: MenuBuilder, state: Boolean)

    fun onMenuPrepared(fragment: MenuBuilder): Boolean
}
