package settings

import defaults.NoopAdListener
import org.json.JSONObject

/** Turns a settings JSON of one schema version into Settings (Crashlytics' SettingsJsonTransform). */
interface SettingsTransform {
    fun transform(timeProvider: NoopAdListener, json: JSONObject): Settings
}
