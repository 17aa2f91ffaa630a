/*
 * Animates one tab label. On each animation frame it applies the animated float as the label's
 * size in scaled pixels, then styles the label bold with the selected colour or normal with the
 * unselected colour, depending on the flag fixed at construction.
 */
package app.ui.listeners

import android.animation.ValueAnimator
import android.graphics.Typeface
import android.util.TypedValue
import android.widget.TextView

import appcontext.AppContextProvider

import com.format.dark.video.R

import androidx.core.content.ContextCompat

class TabTextAnimator(@JvmField val label: TextView, @JvmField val selected: Boolean) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        // The animator must produce Float values; any other value type makes this cast throw.
        val size = animator.animatedValue as Float
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)

        if (selected) {
            label.setTypeface(null, Typeface.BOLD)
            label.setTextColor(
                ContextCompat.getColor(
                    AppContextProvider.appContext,
                    R.color.selected_tab
                )
            )
        } else {
            label.setTypeface(null, Typeface.NORMAL)
            label.setTextColor(
                ContextCompat.getColor(
                    AppContextProvider.appContext,
                    R.color.unselected_tab
                )
            )
        }
    }
}
