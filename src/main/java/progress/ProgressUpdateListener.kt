package progress

import android.animation.ValueAnimator
import com.galrafen.video.doownloader.activity.HotSplashActivity

/**
 * Progress animator update listener; [kind] selects the screen whose progress views follow the
 * animated Int value. Kind 3: the hot splash's progress bar and its "NN%" label.
 */
class ProgressUpdateListener(@JvmField val target: Any?, @JvmField val kind: Int) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Int
        when (kind) {
            3 -> {
                val activity = target as HotSplashActivity
                activity.binding.progressBar.progress = value
                activity.binding.progressText.text = String.format("%1s%2s", value, "%")
            }
        }
    }
}
