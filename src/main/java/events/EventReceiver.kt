package events

import android.os.Bundle

/** Receives analytics events for crash reports (Crashlytics' AnalyticsEventReceiver). */
interface EventReceiver {
    fun logAnalyticsEvent(bundle: Bundle?)
}
