package profiles

/** Told the result of a profile install (ProfileInstaller.DiagnosticsCallback.onResultReceived). */
interface InstallResultListener {
    fun onInstallResult(code: Int, err: Any?)
}
