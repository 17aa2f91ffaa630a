package callback

import com.galrafen.video.doownloader.fragment.VideoFragment
import com.galrafen.video.doownloader.fragment.WaterMarkerFragment

/**
 * The pending "load the native ad again" action a tab fragment leaves in AppState.pendingAction.
 * [kind] picks the fragment: 26 WaterMarkerFragment, 29 VideoFragment.
 */
class ActionCallback(@JvmField val target: Any?, @JvmField val kind: Int) : Runnable {
    override fun run() {
        // A load that fails at once re-enters here; BaseActivity.showNativeAd keeps it to one request.
        when (kind) {
            26 -> (target as WaterMarkerFragment).loadAd()
            29 -> (target as VideoFragment).loadAd()
        }
    }
}
