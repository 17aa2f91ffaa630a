/*
 * Feeds a RecyclerView from one untyped items list whose element type depends on the type fixed at
 * construction. Type 0 inflates preset_video_adapter rows bound to VideosModel entries, and any
 * other type inflates resolution_adapter rows bound to VideoResolutionModel entries. items and
 * host are assigned from outside, and a null items list gives an empty list. For type 0, host is
 * read as an InternalVideosActivity used for image loading. For other types, host is read as the
 * ScanedVideoModel whose videoResolution marks the selected row. onCreateViewHolder wraps the
 * looked-up views in a holder binding that onBindViewHolder fills, and every click hands the bound
 * item to a ClickListener.
 */
package adapter

import androidx.viewbinding.ViewBindings
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.format.dark.video.R
import com.google.android.material.imageview.ShapeableImageView
import com.galrafen.video.doownloader.activity.InternalVideosActivity
import com.galrafen.video.doownloader.model.ScanedVideoModel
import com.galrafen.video.doownloader.model.VideoResolutionModel
import com.galrafen.video.doownloader.model.VideosModel
import app.state.TaskState
import ui.binding.TitleItemBinding

// Type 0 lists preset videos, any other type lists the resolutions of a scanned video
class ResolutionAdapter(val type:Int):RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    /**
     * Elements are cast row by row in onBindViewHolder, so they must be VideosModel for type 0 and
     * VideoResolutionModel otherwise, or the cast throws ClassCastException.
     */
    var items:ArrayList<*>? = null
    var host:Any? = null

    /**
     * Both branches give the same count, and a null list counts as zero rows.
     */
    override fun getItemCount(): Int {
        return when(type){
            0->{items?.size?:0}
            else->{items?.size?:0}
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when(type){
            0->{
                val view = LayoutInflater.from(parent.context).inflate(R.layout.preset_video_adapter, parent, false)
                // missingId is moved forward before each lookup, so the thrown message names the
                // first view that was not found, for example R.id.duration when that lookup
                // returns null.
                var missingId = R.id.duration
                val duration = ViewBindings.findChildViewById<TextView>(view, R.id.duration)
                if (duration != null) {
                    missingId = R.id.ic_video_image
                    val cover = ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.ic_video_image)
                    if (cover != null) {
                        val root = view as RelativeLayout
                        val item = TitleItemBinding(root, duration, cover)
                        val holder = VideoViewHolder(root)
                        // The binding is attached right after the holder is built, because
                        // onBindViewHolder reads holder.binding without a check.
                        holder.binding = item
                        return holder
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            else->{
                val view = LayoutInflater.from(parent.context).inflate(R.layout.resolution_adapter, parent, false)
                var missingId = R.id.resolution_lat
                val container = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.resolution_lat)
                if (container != null) {
                    missingId = R.id.resolution_name
                    val nameText = ViewBindings.findChildViewById<TextView>(view, R.id.resolution_name)
                    if (nameText != null) {
                        missingId = R.id.resolution_status
                        val statusText = ViewBindings.findChildViewById<TextView>(view, R.id.resolution_status)
                        if (statusText != null) {
                            val root = view as RelativeLayout
                            val item = TaskState(root, container, nameText, statusText, 9)
                            val holder = RecordViewHolder(root)
                            holder.entry = item
                            return holder
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(type){
            0->{
                holder as VideoViewHolder
                val item = items?.get(position)as VideosModel?
                if (host!=null) {
                    // This only runs when host is set, and host must then be an
                    // InternalVideosActivity or the cast throws. A null item passes a null
                    // videosUri to the Glide chain.
                    com.bumptech.glide.Glide.with(host as InternalVideosActivity).load(item?.videosUri).placeholder(R.mipmap.ic_video_sample).into(holder.binding.cover)
                }
                // This falls back to the literal "00: 12" when the item or its duration is null.
                holder.binding.titleText.text = item?.videosDuration?:"00: 12"
                holder.binding.root.setOnClickListener(ClickListener(7,this,item))
            }
            else->{
                holder as RecordViewHolder
                val item = items?.get(position) as VideoResolutionModel?
                val item2 = holder.entry
                (item2.title as TextView).text = item?.resolutionName
                val statusText = item2.subtitle as TextView
                val nameText = item2.title as TextView
                val container = item2.container as RelativeLayout
                statusText.text = item?.resolutionStatus
                // Highlight the resolution currently chosen for the scanned video
                if ((host as ScanedVideoModel?)?.videoResolution==item?.resolutionName){
                    // For example, a host resolution of "720p" and an item name of "720p" select
                    // all three views. With host null, the left side is null, so a row whose
                    // resolutionName is also null counts as selected.
                    container.isSelected = true
                    statusText.isSelected = true
                    nameText.isSelected = true
                }
                else{
                    // Clearing is needed because holders are recycled, and a row reused from the
                    // matching position would otherwise stay highlighted.
                    container.isSelected = false
                    statusText.isSelected = false
                    nameText.isSelected = false
                }
                // Clicks are taken on the inner container here, not on the row root as in type 0.
                container.setOnClickListener(ClickListener(10,this,item))
            }
        }


    }
}
