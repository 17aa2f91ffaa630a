package cache

import java.util.Locale

/** The key the region gate of MainShortActivity compares with the server's comma list: the device's country code. */
object ConfigCache {
    @JvmStatic
    fun currentConfigKey(): String? = Locale.getDefault().country
}
