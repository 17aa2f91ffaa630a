package search

import com.galrafen.video.doownloader.model.ServerSkitModelConfig

/** Search match: an album whose title (uto) contains the query, ignoring case. */
class QueryMatcher(val query: String?, val kind: Int) : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        val q = query ?: return false
        val title = (item as? ServerSkitModelConfig.SkitAlbumDetailConfig)?.uto ?: return false
        return title.contains(q, ignoreCase = true)
    }
}
