/*
 * Listener of the watermark progress animation (kind 1): logs its end; the final 100 is set by
 * onGenerationFinished.
 */
package common

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.util.Log

class ProgressAnimatorListener(private val kind: Int) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        Log.d("WaterMarker", "progress animation $kind ended")
    }
}
