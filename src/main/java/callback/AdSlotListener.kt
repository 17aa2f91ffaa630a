package callback

import ad.AdShowListener
import com.galrafen.video.doownloader.activity.BaseActivity
import com.galrafen.video.doownloader.fragment.WaterMarkerFragment

/**
 * Native-ad listener of a tab fragment's ad slot, the counterpart of MultiHolder's fragment kinds.
 * Kind 24: WaterMarkerFragment. When the ad shows, the slot counts as started and, if the config
 * allows native refresh, message 21 (reload) is queued on the fragment's handler after the
 * configured delay; when it goes away the slot counts as paused.
 */
class AdSlotListener(@JvmField val fragment: Any?, @JvmField val host: BaseActivity?, @JvmField val kind: Int) :
    AdShowListener {

    override fun onAdShown() {
        when (kind) {
            24 -> {
                val waterMarkerFragment = fragment as WaterMarkerFragment
                waterMarkerFragment.started = true
                waterMarkerFragment.paused = false
                if (BaseActivity.canRefreshNative()) {
                    waterMarkerFragment.h.sendEmptyMessageDelayed(21, BaseActivity.getConfigDelayMillis())
                }
            }
        }
    }

    override fun onAdClosed() {
        when (kind) {
            24 -> {
                val waterMarkerFragment = fragment as WaterMarkerFragment
                waterMarkerFragment.paused = true
                waterMarkerFragment.started = false
            }
        }
    }
}
