package app.dispatch

import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * View binding of video_fragment: the root, the native-ad frame, the included empty state, the
 * favourites grid and the "go local videos" row.
 */
class ReferenceCleaner(
    @JvmField val root: RelativeLayout,
    @JvmField val adFrameLat: FrameLayout,
    @JvmField val emptyState: EmptyStateBinding,
    @JvmField val favRecycleView: RecyclerView,
    @JvmField val goLocalVideoLat: View
)
