package crash

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/**
 * Crash report coordination (Crashlytics' CrashlyticsController): session files are finalised,
 * then reports are sent for the current settings.
 */
class CrashController(
    @JvmField val settingsHolder: SettingsHolder,
    @JvmField val reportSender: ReportSender,
    private val finalizeSessions: () -> Unit,
) {
    /** The app's settings identity. */
    class SettingsHolder(@JvmField val id: String?)

    /** Sends the stored reports (Crashlytics' SessionReportingCoordinator). */
    fun interface ReportSender {
        fun sendReports(appId: String?, executor: Any?): Task<Void>
    }

    companion object {
        @JvmStatic
        fun sessionFiles(controller: CrashController): Task<Void> =
            Tasks.call { controller.finalizeSessions(); null }
    }
}
