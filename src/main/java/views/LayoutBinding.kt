package views

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import app.dispatch.EmptyStateBinding

/** Views of search_activity (SearchActivity). */
class LayoutBinding(
    val root: RelativeLayout,
    val adFrame: FrameLayout,
    val emptyState: EmptyStateBinding,
    val finishIcon: ImageView,
    val placeView: View,
    val recyclerView: RecyclerView,
    val searchView: SearchView,
    val kind: Int
)
