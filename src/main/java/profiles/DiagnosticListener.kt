package profiles

/** Told a profile-install diagnostic: the profile is compressed (DiagnosticsCallback.onDiagnosticReceived). */
interface DiagnosticListener {
    fun logCompressed()
}
