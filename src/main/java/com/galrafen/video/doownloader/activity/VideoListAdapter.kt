/*
 * Rows of the device's videos (LocalVideosActivity) read from a media-store cursor: name and
 * duration; a tap hands the row to onItemClick.
 */
package com.galrafen.video.doownloader.activity

import android.content.Context
import android.database.Cursor
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.format.dark.video.R
import java.util.Locale

/**
 * Rows are read straight from the given cursor, which this class never closes. Once the cursor is
 * closed, getItemCount reports 0.
 */
class VideoListAdapter(private val context: Context, private val cursor: Cursor, @Suppress("unused") private val kind: Int) :
    RecyclerView.Adapter<VideoListAdapter.Holder>() {

    class Item(val name: String?, val path: String?, val durationMs: Long)

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.video_name)
        val duration: TextView = view.findViewById(R.id.duration)
    }

    var onItemClick: ((View, Int) -> Unit)? = null

    /**
     * Each call moves the cursor to the requested row, so every read depends on this position. A
     * column missing from the cursor makes getColumnIndexOrThrow throw IllegalArgumentException.
     */
    fun getItem(position: Int): Item {
        cursor.moveToPosition(position)
        return Item(
            cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME)),
            cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)),
            cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION))
        )
    }

    override fun getItemCount(): Int = if (cursor.isClosed) 0 else cursor.count

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(context).inflate(R.layout.local_video_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        holder.name.text = item.name
        // Integer division drops the milliseconds: 125400 ms gives 125 s, shown as 02:05. Minutes
        // are not split into hours, so 3725 s shows as 62:05.
        val seconds = item.durationMs / 1000
        holder.duration.text = String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60)
        // The position is read when the row is tapped, not when it was bound, so it follows moves.
        // It can be NO_POSITION (-1) if the row has been removed.
        holder.itemView.setOnClickListener { v -> onItemClick?.invoke(v, holder.bindingAdapterPosition) }
    }
}
