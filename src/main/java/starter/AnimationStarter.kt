package starter

import android.animation.Animator

/** Restarts [animator] after [prepare] resets what it animates. */
class AnimationStarter(@JvmField val animator: Animator, private val reset: () -> Unit) {
    fun prepare() {
        reset()
    }
}
