package analytics

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.util.Log

/**
 * Listener on a splash progress animator. Kind 0 is the hot splash's progress bar: it only logs
 * when the animation starts and ends; the screen itself moves on through its handler messages.
 */
class AnimatorListener(@JvmField val kind: Int) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        Log.d("SplashActivity", "progress animation start: $kind")
    }

    override fun onAnimationEnd(animation: Animator) {
        Log.d("SplashActivity", "progress animation end: $kind")
    }
}
