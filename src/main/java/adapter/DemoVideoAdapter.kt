/*
 * Backs two unrelated lists with one adapter, chosen by the type fixed at construction. The
 * no-argument constructor gives type 0, where videos holds a list of VideosModel and resolutions
 * holds the BaseActivity used for image loading. The other constructor gives type 1, where
 * resolutions holds the texts shown in exo_styled_sub_settings_list_item rows and videos keeps the
 * float array. In type 1, selectedPosition decides which row is selected and shows its holder's
 * check view. Row clicks then go to PlaybackSpeedClickListener with the adapter and the position.
 */
package adapter

import androidx.viewbinding.ViewBindings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.format.dark.video.R
import com.google.android.material.imageview.ShapeableImageView
import com.galrafen.video.doownloader.activity.BaseActivity
import com.galrafen.video.doownloader.model.VideosModel
import ui.binding.BannerItemBinding

// Type 0 lists demo videos, type 1 lists the setting texts of a player control view
class DemoVideoAdapter private constructor(val type:Int,var context:Any?):RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    /**
     * This starts at 0, so the first type 1 row shows as selected until it is changed. Type 0
     * never reads it.
     */
    var selectedPosition = 0

    /**
     * This leaves context null, which type 0 never reads.
     */
    constructor():this(0,null)

    constructor(context: PlaybackSpeedHost, resolutions:Array<String>, videos:FloatArray):this(1,context){
        this.resolutions = resolutions
        this.videos = videos
    }
    /**
     * Both fields are Any because their meaning depends on type, and every read casts them to the
     * class that type expects.
     */
    var resolutions:Any? = null
    var videos:Any? = null
    override fun getItemCount(): Int {
        return when(type){
            // Type 1 casts resolutions without a null check, so it must be set. Type 0 treats a
            // null videos list as empty.
            0->{(videos as ArrayList<*>?)?.size?:0}
            else->{(resolutions as Array<String>).size}
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when(type){
            0->{
                val view = LayoutInflater.from(parent.context).inflate(R.layout.water_demo_videos_adapter, parent, false)
                var missingId = R.id.ic_demo
                val demoIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.ic_demo)
                if (demoIcon != null) {
                    missingId = R.id.ic_videos
                    val videoImage = ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.ic_videos)
                    if (videoImage != null) {
                        missingId = R.id.video_adapter_lat
                        val container = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.video_adapter_lat)
                        if (container != null) {
                            val root = view as LinearLayout
                            val item = BannerItemBinding(root, demoIcon, videoImage, container)
                            val holder = SkitViewHolder(root)
                            holder.binding = item
                            return holder
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            else->{
                // Type 1 inflates with the context taken from the PlaybackSpeedHost given at
                // construction, not from parent.
                val view = LayoutInflater.from((context as PlaybackSpeedHost).context).inflate(R.layout.exo_styled_sub_settings_list_item, parent, false)
                return SubSettingViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(type){
            0->{
                holder as SkitViewHolder
                val item = (videos as ArrayList<*>?)?.get(position)as VideosModel?
                try {
                    // resolutions is read as a BaseActivity here, so in type 0 it must be one or
                    // be null.
                    if (resolutions!=null) {
                        com.bumptech.glide.Glide.with(resolutions as BaseActivity).load(item?.videosUri).placeholder(R.mipmap.ic_video_sample).into(holder.binding.thumbnail)
                    }

                    val item2 = holder.binding

                    // The icon's selected state mirrors isDemoSelect and is false when the item is
                    // null.
                    item2.icon.isSelected = (item?.isDemoSelect?:false)
                    item2.icon.setOnClickListener(ModeClickListener(item,this,position,1))
                    item2.root.setOnClickListener(ClickListener(12,this,item))
                }catch (e: Exception){
                    // Binding failures leave the item as it is
                }
            }
            else->{
                holder as SubSettingViewHolder
                var title  = resolutions as Array<String>
                if (position < title.size) {
                    holder.textView.text = title[position]
                }
                // Selection is reapplied on every bind because holders are recycled. With
                // selectedPosition 2, only the third row is selected. INVISIBLE keeps the view's
                // space, so the rows keep the same layout either way.
                if (position == selectedPosition) {
                    holder.itemView.isSelected = true
                    holder.checkView.visibility = View.VISIBLE
                } else {
                    holder.itemView.isSelected = false
                    holder.checkView.visibility = View.INVISIBLE
                }
                holder.itemView.setOnClickListener(PlaybackSpeedClickListener(this,position))
            }
        }


    }


}
