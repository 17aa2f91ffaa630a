package com.google.android.material.behavior

import android.view.View
import android.view.ViewPropertyAnimator
import androidx.coordinatorlayout.widget.CoordinatorLayout

/**
 * Stand-in for Material's HideViewOnScrollBehavior (Material 1.13, newer than the served 1.12):
 * the running hide/show animation, cleared when it ends.
 */
open class HideViewOnScrollBehavior<V : View> : CoordinatorLayout.Behavior<V>() {
    @JvmField
    var currentAnimator: ViewPropertyAnimator? = null
}
