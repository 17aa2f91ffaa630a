/*
 * Grid of favourite videos (VideosFavoritesActivity, VideoFragment): thumbnail and file name; the
 * delete icon asks to remove the favourite, a row tap opens it behind an interstitial
 * (DownloadMenuClickListener 0 / 1).
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.format.dark.video.R
import config.AdFlags
import com.galrafen.video.doownloader.activity.BaseActivity
import com.galrafen.video.doownloader.model.DownloadVideoModel
import com.galrafen.video.doownloader.model.VideosModel

class FavoritesAdapter : RecyclerView.Adapter<FavoritesAdapter.Holder>() {
    @JvmField var activity: BaseActivity? = null
    @JvmField var items: List<Any?>? = null
    @JvmField var callback: Any? = null
    @JvmField var fragment: Any? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val thumbnail: ImageView = view.findViewById(R.id.ic_download_image)
        val name: TextView = view.findViewById(R.id.video_name)
        val delete: ImageView = view.findViewById(R.id.ic_delete)
    }

    override fun getItemCount(): Int = items?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.favorites_adapter, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Rows are download records (VideosFavoritesActivity) or favourite videos (VideoFragment).
        val row = items?.get(position)
        val favourite = row as? VideosModel
        // A favourite video is a starred download: its row acts on that download.
        val video = row as? DownloadVideoModel ?: AdFlags.downloads.firstOrNull { it.scanedVideoModel?.url == favourite?.videosUri }
        holder.name.text = video?.scanedVideoModel?.fileName ?: favourite?.videoTitle
        activity?.let {
            Glide.with(it).load(video?.scanedVideoModel?.url ?: favourite?.videosUri).placeholder(R.mipmap.ic_video_sample).into(holder.thumbnail)
        }
        holder.delete.setOnClickListener(DownloadMenuClickListener(this, video, 0))
        holder.itemView.setOnClickListener(DownloadMenuClickListener(this, video, 1))
    }
}
