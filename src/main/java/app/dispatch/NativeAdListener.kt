package app.dispatch

import androidx.work.impl.WorkDatabase_Impl

/** A lazy holder made over the WorkManager database ([kind] tags which part it holds). */
class NativeAdListener(@JvmField val database: WorkDatabase_Impl, @JvmField val kind: Int)
