/*
 * Builds Settings from a settings JSON, filling defaults for missing fields and stamping an expiry
 * from the passed-in time provider, whose clock subclasses can override.
 */
package defaults

import org.json.JSONObject
import settings.Settings
import settings.SettingsTransform

/**
 * Crashlytics' default settings transform (DefaultSettingsJsonTransform), also the current-time
 * provider the transforms read: default values for whatever the JSON leaves out.
 */
open class NoopAdListener : SettingsTransform {
    /** Now, in ms. */
    open fun getCurrentTimeMillis(): Long = System.currentTimeMillis()

    override fun transform(timeProvider: NoopAdListener, json: JSONObject): Settings {
        val version = json.optInt("settings_version", 0)
        // Seconds, 3600 when absent; multiplying by 1000L widens to Long, so 3600 adds 3,600,000
        // ms to the provider's now.
        val cacheDuration = json.optInt("cache_duration", 3600)
        // An absent features or session object becomes empty, so each opt call below returns its
        // default.
        val features = json.optJSONObject("features") ?: JSONObject()
        val session = json.optJSONObject("session") ?: JSONObject()
        return Settings(
            expiresAtMillis = timeProvider.getCurrentTimeMillis() + cacheDuration * 1000L,
            settingsVersion = version,
            cacheDuration = cacheDuration,
            maxCustomExceptionEvents = session.optInt("max_custom_exception_events", 8),
            maxCompleteSessionsCount = session.optInt("max_complete_sessions_count", 4),
            collectReports = features.optBoolean("collect_reports", true),
            collectAnrs = features.optBoolean("collect_anrs", false),
        )
    }
}
