/*
 * Views of the local_videos_activity layout (LocalVideosActivity); the last argument is the
 * layout's view count marker passed by the caller and is not used.
 */
package bindings

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.dispatch.EmptyStateBinding
import com.airbnb.lottie.LottieAnimationView

class LocalVideosBinding(
    @JvmField val root: LinearLayout,
    @JvmField val adFrameLat: FrameLayout,
    @JvmField val emptyView: EmptyStateBinding,
    @JvmField val icFinish: ImageView,
    @JvmField val loadingAnim: LottieAnimationView,
    @JvmField val placeView: View,
    @JvmField val videoRecycleView: RecyclerView,
    @Suppress("unused") kind: Int
)
