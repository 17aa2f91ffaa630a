/*
 * Helpers: vccpcpp is the sniffer's HLS helper (ScanWorker): it reads an m3u8 playlist and returns
 * its length in seconds (the sum of its #EXTINF durations), or 0 when it cannot be read;
 * cvpvcppvvp formats a long as an unsigned number in the given radix (UnsignedLong).
 */
package com.bumptech.glide

import java.net.HttpURLConnection
import java.net.URL

object vcvccvcp_2 {
    @JvmStatic
    fun cvpvcppvvp(radix: Int, value: Long): String = java.lang.Long.toUnsignedString(value, radix)

    @JvmStatic
    fun vccpcpp(playlistUrl: String?): Double {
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
