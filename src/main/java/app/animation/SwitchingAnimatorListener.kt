/*
 * Dispatches animator lifecycle callbacks to one of several unrelated targets, chosen by an
 * integer code fixed at construction. Each callback switches on that code, casts the target to the
 * type the code expects and acts on it. Actions include re-applying tints, settling sheet
 * behaviours, chaining another animator, clearing scroll-behaviour and overlay fields, resetting a
 * slider, and swapping views on the player screen. The listener holds no state of its own beyond
 * the target and the code.
 */
package app.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.util.Log
import android.view.View

import androidx.appcompat.widget.ActionBarOverlayLayout

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.google.android.material.behavior.HideViewOnScrollBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.sidesheet.SideSheetBehavior
import com.galrafen.video.doownloader.activity.VideoPlayActivity

import controller.AnimationController
import starter.AnimationStarter
import slider.ViewSlider
import tint.TintItem

/**
 * The target must match the code, for example a TintableCollection for 0 or a BottomSheetBehavior
 * for 6; a mismatched pair only fails with ClassCastException when the callback fires.
 */
class SwitchingAnimatorListener(
    @JvmField val target: Any,
    @JvmField val type: Int
) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
        when (type) {
            0 -> {
                val tintAwareDrawable = target as TintableCollection
                // Work on a copy of the items
                val list = ArrayList(tintAwareDrawable.items)
                val size = list.size
                for (i in 0 until size) {
                    // Each item with a tint list calls setTint in turn, so the last such item
                    // decides the final tint; with three items where only the second and third
                    // have lists, the third wins.
                    val currentState = (list[i] as TintItem).state
                    // The colour is resolved against the item's own state set, and the list's
                    // default colour is used when no state matches.
                    currentState.tintList?.let { colorStateList ->
                        tintAwareDrawable.setTint(
                            colorStateList.getColorForState(
                                currentState.stateSet,
                                colorStateList.defaultColor
                            )
                        )
                    }
                }
            }

            9 -> super.onAnimationStart(animation)
            else -> super.onAnimationStart(animation)
        }
    }

    override fun onAnimationCancel(animation: Animator) {
        when (type) {
            // Cancel clears the same two fields as end; the framework also calls onAnimationEnd
            // after a cancel, so the reset runs twice and ends in the same state.
            3 -> {
                (target as ActionBarOverlayLayout).let { actionBarOverlayLayout ->
                    actionBarOverlayLayout.currentActionBarTopAnimator = null
                    actionBarOverlayLayout.animatingForFling = false
                }
            }

            else -> super.onAnimationCancel(animation)
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        when (type) {
            0 -> {
                (target as TintableCollection).let { tintAwareDrawable ->
                    // Work on a copy of the items
                    val list = ArrayList(tintAwareDrawable.items)
                    val size = list.size
                    for (i in 0 until size) {
                        val currentState = (list[i] as TintItem).state
                        // Unlike the start branch, the whole state list is handed over rather than
                        // one resolved colour.
                        currentState.tintList?.let { tintAwareDrawable.setTintList(it) }
                    }
                }
            }

            1 -> {
                (target as SideSheetBehavior<*>).let { sideSheetBehavior ->
                    sideSheetBehavior.setStateInternal(SideSheetBehavior.STATE_HIDDEN)
                    // Both the reference and its referent are checked, since the view held by the
                    // reference may already be gone.
                    if (sideSheetBehavior.viewRef != null && sideSheetBehavior.viewRef.get() != null) {
                        (sideSheetBehavior.viewRef.get() as View).requestLayout()
                    }
                }
            }

            2 -> {
                (target as AnimationStarter).let { animationStarter ->
                    animationStarter.prepare()
                    animationStarter.animator.start()
                }
            }

            3 -> {
                (target as ActionBarOverlayLayout).let { actionBarOverlayLayout ->
                    actionBarOverlayLayout.currentActionBarTopAnimator = null
                    actionBarOverlayLayout.animatingForFling = false
                }
            }

            // Codes 4 and 5 only null a field on their behaviour and do nothing else.
            4 -> (target as HideBottomViewOnScrollBehavior<*>).currentAnimator = null
            5 -> (target as HideViewOnScrollBehavior<*>).currentAnimator = null
            6 -> {
                (target as BottomSheetBehavior<*>).let { bottomSheetBehavior ->
                    bottomSheetBehavior.setStateInternal(BottomSheetBehavior.STATE_HIDDEN)
                    // Same pattern as code 1: set the state, then relayout the held view if it is
                    // still present.
                    if (bottomSheetBehavior.viewRef != null && bottomSheetBehavior.viewRef.get() != null) {
                        (bottomSheetBehavior.viewRef.get() as View).requestLayout()
                    }
                }
            }

            7 -> {
                (target as AnimationController).finish()
                // Detaching here stops this listener from finishing the controller again if the
                // animator is reused.
                animation.removeListener(this)
            }

            8 -> {
                (target as ViewSlider).let { viewSlider ->
                    viewSlider.view.translationY = 0.0f
                    viewSlider.setOffset(0.0f)
                }
            }

            else -> {
                // Every code not listed above, including 9, ends up here and needs a
                // VideoPlayActivity target.
                super.onAnimationEnd(animation)
                Log.d("VideoPlayActivity", "onAnimationEnd: ")
                val activity = target as VideoPlayActivity
                activity.binding.placeholderImage.visibility = (View.VISIBLE)
                activity.binding.lottieView.visibility = (View.GONE)
            }
        }
    }
}
