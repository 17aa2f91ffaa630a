package views

import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout

/**
 * View binding of main_activity: the root, the bottom navigation bar, the fragment container
 * (nav_fragment) and the place_view spacer. [kind] is the binding's layout tag (7 = main_activity).
 */
class TaskState(
    @JvmField val root: RelativeLayout,
    @JvmField val bottomNavigation: View,
    @JvmField val navFragment: FrameLayout,
    @JvmField val placeView: View,
    @JvmField val kind: Int
)
