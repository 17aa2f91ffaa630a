package screen

import android.view.Display

/** Hears the default display (DisplayHelper.Listener.onDefaultDisplayChanged). */
fun interface DisplayCallback {
    fun onDisplay(display: Display?)
}
