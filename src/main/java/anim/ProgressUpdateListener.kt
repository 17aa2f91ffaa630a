/*
 * Moves WaterMarkerReportActivity's progress bar with its ValueAnimator (kind 5).
 */
package anim

import android.animation.ValueAnimator
import com.galrafen.video.doownloader.activity.WaterMarkerReportActivity

class ProgressUpdateListener(private val activity: WaterMarkerReportActivity, @Suppress("unused") private val kind: Int) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The animator must produce Int values (as ofInt does); a Float-valued animator would
        // throw ClassCastException here.
        activity.binding.progress.progress = animation.animatedValue as Int
    }
}
