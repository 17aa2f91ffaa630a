package app.dispatch

import adapter.FavoritesAdapter
import callback.ActivityHandler
import com.galrafen.video.doownloader.model.DownloadVideoModel
import com.galrafen.video.doownloader.model.VideosModel

/**
 * One name, several roles, chosen by [kind] as the callers build it:
 * - 25: the view binding of a skit_cover_adapter row (root, cover);
 * - 8: the delete-dialog action of a favourites row (the record, its FavoritesAdapter): confirming
 *   takes the record out of the favourites;
 * - 21: built and dropped by ScanLoader.createUnsupported.
 */
class ConnectionPool(@JvmField val kind: Int) : ActivityHandler {
    @JvmField var root: Any? = null
    @JvmField var cover: Any? = null
    @JvmField var model: DownloadVideoModel? = null
    @JvmField var adapter: FavoritesAdapter? = null

    constructor(kind: Int, first: Any?, second: Any?) : this(kind) {
        if (kind == 8) {
            model = first as DownloadVideoModel?
            adapter = second as FavoritesAdapter?
        } else {
            root = first
            cover = second
        }
    }

    override fun onConfirmed() {
        if (kind != 8) return
        val record = model ?: return
        // favoriteItems are the downloads: the record stays downloaded, only its mark goes
        record.isFavorites = false
        adapter?.let {
            // rows are the record itself, or (favourites tab) the video built from it
            it.items = it.items?.filter { item -> item !== record && (item !is VideosModel || item.videosUri != record.scanedVideoModel?.url) }
            it.notifyDataSetChanged()
        }
    }
}
