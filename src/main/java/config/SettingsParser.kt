package config

import org.json.JSONObject
import settings.Settings

/** Parses a settings JSON by its settings_version (Crashlytics' SettingsJsonParser). */
interface SettingsParser {
    fun parseSettings(jSONObject: JSONObject): Settings
}
