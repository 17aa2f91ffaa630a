/*
 * The sorted, synchronized map of sniffed videos (final URL -> video). ScanWorker threads write
 * into it; every stored video is passed on to the registered listeners.
 */
package videomap

import app.activity.listener.ScanListener
import com.galrafen.video.doownloader.model.ScanedVideoModel
import java.util.SortedMap
import java.util.concurrent.CopyOnWriteArrayList

@Suppress("UNCHECKED_CAST")
class SynchronizedVideoMap(map: SortedMap<String, ScanedVideoModel>) :
    SortedMap<String?, ScanedVideoModel?> by (map as SortedMap<String?, ScanedVideoModel?>) {
    private val inner = map as SortedMap<String?, ScanedVideoModel?>
    val listeners: MutableCollection<ScanListener> = CopyOnWriteArrayList()
    /** The video stored last: the newest found on the page. */
    @Volatile var newest: ScanedVideoModel? = null

    override fun put(key: String?, value: ScanedVideoModel?): ScanedVideoModel? {
        val previous = inner.put(key, value)
        if (value != null) {
            newest = value
            for (listener in listeners) listener.onVideoFound(value)
        }
        return previous
    }
}
