/*
 * Holds the WorkManager-prefixed log tag used for constraint-tracking worker logging.
 */
package app.constraint

import androidx.work.Logger

abstract class ConstraintTrackingTags {
    companion object {
        @JvmField
        val TAG: String = Logger.tagWithPrefix("ConstraintTrkngWrkr")
    }
}
