/*
 * The app's analytics: events and ad reports go to the content server through
 * BaseActivity.Companion (sendLogs, initAdReport), and the start-up requests count here how often
 * they were (re)sent. The other names callers use for these calls are kept as the same calls.
 */
package app.activity.listener;

import com.galrafen.video.doownloader.activity.BaseActivity;
import com.galrafen.video.doownloader.model.ServerAdConfig;

public final class AdAnalytics {
    private static int requestCount;

    private AdAnalytics() {
    }

    /** An event with an optional value (a String, a Bundle or null). */
    public static void logEvent(String name, Object value) {
        BaseActivity.Companion.sendLogs(name, value);
    }

    /** An ad event (Request, Matched, Unmatched, Show, Click) of one ad config. */
    public static void logEvent(String tag, ServerAdConfig.ServerSecondAdConfig config, String data) {
        initAdReport(tag, config, data);
    }

    public static void initAdReport(String tag, ServerAdConfig.ServerSecondAdConfig config, String data) {
        BaseActivity.Companion.initAdReport(tag, config, data);
    }

    /** Counts one more start-up or report request about to be sent (again). */
    public static void prepareRequests() {
        requestCount++;
    }

    public static void onRequestFailed() {
        prepareRequests();
    }

    public static void reportFailure() {
        prepareRequests();
    }

    public static int getRequestCount() {
        return requestCount;
    }
}
