/*
 * Binds a list of skit episodes to numbered tiles. Each row shows its 1-based position and is
 * highlighted when its index equals selectedIndex. Its click listener receives the adapter, the
 * position and that row's model. Both required child views are looked up when the row is created,
 * so a broken layout fails there rather than during binding.
 */
package adapter

import androidx.viewbinding.ViewBindings
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.format.dark.video.R
import com.galrafen.video.doownloader.activity.SkitDetailActivity
import com.galrafen.video.doownloader.model.ServerSkitModelConfig
import com.galrafen.video.doownloader.model.ServerSkitsDetailModel
import adapter.SkitItemBinding

class SkitDetailAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @JvmField
    var albumConfig: ServerSkitModelConfig.SkitAlbumDetailConfig? = null
    @JvmField
    var activity: SkitDetailActivity? = null
    /**
     * This is read only while binding, so rows already on screen keep their old highlight until
     * they are rebound.
     */
    @JvmField
    var selectedIndex = 0
    var items: List<ServerSkitsDetailModel.SkitsDetailModel3>? = null

    override fun getItemCount(): Int = items?.size ?: 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ProgressViewHolder
        // A null items list would yield null here, but getItemCount is then 0, so binding never
        // runs in that state.
        val model = items?.get(position)
        holder.binding.run {
            (albumIndex as TextView).text = (position + 1).toString()
            (albumIndexLat as RelativeLayout).isSelected = selectedIndex == position
            (root as RelativeLayout).setOnClickListener(ModeClickListener(this@SkitDetailAdapter, position, model))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.skit_detail_adapter_lat, parent, false)
        // Id reported when a required child view is missing
        var missingId = R.id.album_index
        val albumIndex = ViewBindings.findChildViewById<TextView>(view, R.id.album_index)
        if (albumIndex != null) {
            missingId = R.id.album_index_lat
            val albumIndexLat = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.album_index_lat)
            if (albumIndexLat != null) {
                val rootView = view as RelativeLayout
                val binding = SkitItemBinding(rootView, albumIndex, albumIndexLat, 10)
                return ProgressViewHolder(rootView).apply {
                    this.binding = binding
                }
            }
        }
        // The message names the child looked up last; for example, if album_index was found but
        // album_index_lat was not, album_index_lat is reported.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
