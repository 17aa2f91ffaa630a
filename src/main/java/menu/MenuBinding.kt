/*
 * Views of the menu_activity layout, filled field by field by MenuActivity.onCreate.
 */
package menu

import android.view.View

class MenuBinding {
    @JvmField var adFrameLat: View? = null
    @JvmField var browser: View? = null
    @JvmField var downloadMethod: View? = null
    @JvmField var icFinish: View? = null
    @JvmField var latShortVideo: View? = null
    @JvmField var placeView: View? = null
    @JvmField var privacy: View? = null
    @JvmField var terms: View? = null
    @JvmField var version: View? = null
    @JvmField var waterMarker: View? = null
}
