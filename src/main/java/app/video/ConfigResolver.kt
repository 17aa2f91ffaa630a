/*
 * Holds a local override source and a remote source and derives a sampling ratio from them;
 * resolveSettings fetches both, local then remote, and getSamplingRatio reads whatever values they
 * currently hold.
 */
package app.video

class ConfigResolver(@JvmField val localOverrideSettings: PooledConnection, @JvmField val remoteSettings: PooledConnection) {

    suspend fun resolveSettings(){
        localOverrideSettings.fetchSettings()
        remoteSettings.fetchSettings()

    }

    // Local override first, then remote; only values within [0, 1] count, else 1.0.
    fun getSamplingRatio(): Double {

        var valid = localOverrideSettings.value()?.toDouble()
        if (valid != null && valid >= 0.0  && valid <= 1.0 ) return valid


        valid = remoteSettings.value()?.toDouble()
        if (valid != null && valid >= 0.0  && valid <= 1.0 ) return valid

        return 1.0
    }
}
