/*
 * The log helpers of app.download.TaskRunner (as OkHttp's TaskLogger: one FINE line per task event,
 * durations 6 wide).
 */
package app.download;

import java.util.logging.Logger;
import task.WorkItem;

public final class TaskLog {
    private TaskLog() {
    }

    public static void log(Logger logger, WorkItem item, Object queue, String message) {
        logger.fine(String.format("Q%08x %-22s: %s", System.identityHashCode(queue), message, item.getName()));
    }

    /** ns as e.g. "  1 µs", " 20 ms", "  3 s ", rounded to the unit. */
    public static String formatDuration(long ns) {
        String s;
        if (ns <= -999_500_000) {
            s = (ns - 500_000_000) / 1_000_000_000 + " s ";
        } else if (ns <= -999_500) {
            s = (ns - 500_000) / 1_000_000 + " ms";
        } else if (ns <= 0) {
            s = (ns - 500) / 1_000 + " µs";
        } else if (ns < 999_500) {
            s = (ns + 500) / 1_000 + " µs";
        } else if (ns < 999_500_000) {
            s = (ns + 500_000) / 1_000_000 + " ms";
        } else {
            s = (ns + 500_000_000) / 1_000_000_000 + " s ";
        }
        return String.format("%6s", s);
    }
}
