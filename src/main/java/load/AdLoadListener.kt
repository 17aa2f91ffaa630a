package load

import com.bumptech.glide.load.Options
import java.io.File

/** Writes data to a cache file (Glide's Encoder); false when the write failed. */
interface AdLoadListener {
    fun writeStreamToFile(data: Any?, file: File?, options: Options?): Boolean
}
