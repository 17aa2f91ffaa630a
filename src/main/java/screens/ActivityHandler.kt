package screens

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dispatch.EmptyStateBinding

/** Views of skit_detail_activity (SkitDetailActivity). */
class ActivityHandler(
    val root: LinearLayout,
    val adFrame: FrameLayout,
    val emptyState: EmptyStateBinding,
    val finishIcon: ImageView,
    val albumImage: ImageView,
    val albumImageLayout: RelativeLayout,
    val recyclerView: RecyclerView,
    val titleView: TextView
)
