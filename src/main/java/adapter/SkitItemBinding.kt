package adapter

import android.widget.RelativeLayout
import android.widget.TextView

/** Views of skit_detail_adapter_lat, one numbered episode tile of SkitDetailAdapter. */
class SkitItemBinding(
    val root: RelativeLayout,
    val albumIndex: TextView,
    val albumIndexLat: RelativeLayout,
    val kind: Int
)
