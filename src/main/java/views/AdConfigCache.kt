package views

import android.widget.TextView

/** Holds the text view a FavoritesCallback (kind 9) was made for. */
class AdConfigCache(@JvmField val view: TextView)
