package transform

import defaults.NoopAdListener
import org.json.JSONObject
import settings.Settings
import settings.SettingsTransform

/**
 * Schema-3 settings (Crashlytics' SettingsV3JsonTransform): an absent expires_at is counted from
 * now plus the cache duration. [kind] tags the merged transform.
 */
class SettingsTransformV3(@JvmField val kind: Int) : SettingsTransform {
    override fun transform(timeProvider: NoopAdListener, json: JSONObject): Settings {
        val base = NoopAdListener().transform(timeProvider, json)
        return if (json.has("expires_at")) base.copy(expiresAtMillis = json.getLong("expires_at")) else base
    }
}
