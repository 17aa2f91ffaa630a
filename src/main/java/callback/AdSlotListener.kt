package callback

import ad.AdShowListener
import com.galrafen.video.doownloader.activity.BaseActivity
import com.galrafen.video.doownloader.fragment.WaterMarkerFragment

/**
 * Native-ad listener of a tab fragment's ad slot, the counterpart of MultiHolder's fragment kinds.
 * Kind 24: WaterMarkerFragment. When the ad shows, the fragment counts as loading and not created,
 * so it loads no other ad until message 21 (reload), queued on its handler after the configured
 * delay when the config allows native refresh; when the ad goes away it may load again.
 */
class AdSlotListener(@JvmField val fragment: Any?, @JvmField val host: BaseActivity?, @JvmField val kind: Int) :
    AdShowListener {

    override fun onAdShown() {
        when (kind) {
            24 -> {
                val waterMarkerFragment = fragment as WaterMarkerFragment
                waterMarkerFragment.adLoading = true
                waterMarkerFragment.fragmentCreated = false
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
                waterMarkerFragment.fragmentCreated = true
                waterMarkerFragment.adLoading = false
            }
        }
    }
}
