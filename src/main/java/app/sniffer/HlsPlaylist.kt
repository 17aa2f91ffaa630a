/*
 * The sniffer's HLS helper (ScanWorker): reads an m3u8 playlist and returns its length in seconds
 * (the sum of its #EXTINF durations), or 0 when it cannot be read.
 */
package app.sniffer

import java.net.HttpURLConnection
import java.net.URL

object HlsPlaylist {
    @JvmStatic
    fun duration(playlistUrl: String?): Double {
        if (playlistUrl == null) return 0.0
        return try {
            val connection = URL(playlistUrl).openConnection() as HttpURLConnection
            connection.connectTimeout = 10000
            connection.readTimeout = 10000
            connection.inputStream.bufferedReader().use { reader ->
                reader.lineSequence()
                    .filter { it.startsWith("#EXTINF:") }
                    .sumOf { it.removePrefix("#EXTINF:").substringBefore(',').trim().toDoubleOrNull() ?: 0.0 }
            }
        } catch (e: Exception) {
            0.0
        }
    }
}
