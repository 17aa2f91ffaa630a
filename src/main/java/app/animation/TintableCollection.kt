package app.animation

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable

/**
 * An animated drawable whose animation callbacks each carry a tint state (AnimatedVectorDrawableCompat
 * with MaterialCheckBox's tint callback): on start and end the drawable takes each item's tint.
 */
class TintableCollection(private val drawable: Drawable) {
    @JvmField
    val items = ArrayList<tint.TintItem>()

    fun setTint(color: Int) {
        drawable.setTint(color)
    }

    fun setTintList(tint: ColorStateList) {
        drawable.setTintList(tint)
    }
}
