package settings

/** Crashlytics settings as parsed from the settings JSON. */
data class Settings(
    val expiresAtMillis: Long,
    val settingsVersion: Int,
    val cacheDuration: Int,
    val maxCustomExceptionEvents: Int,
    val maxCompleteSessionsCount: Int,
    val collectReports: Boolean,
    val collectAnrs: Boolean,
)
