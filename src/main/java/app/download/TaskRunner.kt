/*
 * Runs one of thirteen unrelated jobs on a single Runnable, chosen by kind, after casting target
 * to the type that job needs. Some branches release resources held by download and playback
 * groups. Others poll DownloadManager for byte progress, poke UI widgets, step an auto-scroll
 * animation, or scan a modification log to notify database observers. The fallback branch drains a
 * worker loop's queue on the current thread. Polling and scrolling re-post this same instance, so
 * they keep running until a condition stops them.
 */
package app.download

import app.animation.setStateInternal
import android.app.DownloadManager
import android.database.sqlite.SQLiteException
import android.os.SystemClock
import android.util.Log
import android.view.MotionEvent
import android.view.animation.AnimationUtils

import androidx.appcompat.widget.Toolbar

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.galrafen.video.doownloader.model.DownloadVideoModel

import autoscroll.AutoScroller
import builders.IntegerSet
import holder.ReferenceCleaner
import dispatch.TaskContext
import drag.BottomSheetCallback
import androidx.media3.extractor.Extractor
import holder.ResourceReference
import invalidation.InvalidationTracker
import invalidation.ObserverEntry
import parsing.Parser
import playback.DownloadTaskGroup
import player.TaskGroupRunner
import scheduler.WorkerLoop
import sheet.DelayedHideTask
import sql.SimpleSqlQuery
import tasks.TaskLauncher
import tasks.TaskPriority
import adapter.DownloadMonitor
import widget.PopupListView

import java.lang.ref.ReferenceQueue
import java.util.logging.Level

/**
 * kind selects the branch in run, and target must be the type that branch casts to, or the cast
 * throws ClassCastException; every kind not matched from 0 to 12, including negatives, reaches the
 * WorkerLoop branch.
 */
class TaskRunner(
    val target: Any,
    val kind: Int
) : Runnable {

    /**
     * Each branch finishes in one pass except kinds 1 and 2, which re-post themselves every 200
     * ms, kind 9, which re-posts per animation frame while animating, and kind 8, which loops
     * until interrupted.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val group = target as DownloadTaskGroup
                val it = group.tasks.iterator()
                while (it.hasNext()) {
                    val obj = it.next()
                    // Every task is marked stopped, but only a task with a non-null call has that
                    // call cancelled with its handle and its call and owner cleared.
                    obj.setStopped(true)
                    val releasable = obj.call
                    if (releasable != null) {
                        releasable.cancel(obj.handle)
                        obj.call = null
                        obj.owner = null
                    }
                }
                // The shared state's result is released and cleared only when present, while its
                // owner is cleared in every case.
                group.state.let {
                    (it.result as Extractor?)?.let { result ->
                        result.release()
                        it.result = null
                    }
                    it.owner = null
                }
            }
            1 -> {
                // Same polling as kind 1, except the fourth argument passed to RowProgressUpdate is 3
                // instead of 2.
                val bound = target as DownloadMonitor
                // A failed pass is skipped; polling goes on regardless
                try {
                    // With a null map this pass reads nothing but still re-posts itself below.
                    val map = bound.progressMap
                    if (map != null) {
                        for (entry in map.entries) {
                            // A null key leaves query null, and no row update is launched for that
                            // entry.
                            val video = entry.key as DownloadVideoModel?
                            val index = (entry.value as Number).toInt()
                            val query = video?.let { DownloadManager.Query().setFilterById(it.downloadId) }
                            // use closes each cursor before the next entry is queried.
                            bound.downloadManager.query(query).use { cursor ->
                                if (cursor.moveToFirst()) {
                                    // Byte counts are turned into MiB by dividing by 1048576, so
                                    // 5242880 bytes downloaded is stored as 5.0.
                                    val downloadedSoFar = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)).toDouble()
                                    val totalSizeBytes = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES)).toDouble()
                                    // A paused video keeps the sizes from its last unpaused pass.
                                    if (video != null && !video.isPause) {
                                        video.downloaded = downloadedSoFar / (1024.0 * 1024.0)
                                        video.total = totalSizeBytes / (1024.0 * 1024.0)
                                    }
                                }
                                // The row update is launched even when the cursor is empty, in
                                // which case it shows the values stored earlier.
                                if (video != null && !video.isPause) {
                                    TaskLauncher.launch(
                                        TaskPriority.HIGH,
                                        TaskContext.DEFAULT,
                                        adapter.RowProgressUpdate(bound, index, null, 2),
                                        2
                                    )
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                }
                // bound is passed as the token, so the pending re-post can be removed from
                // bound.handler by that token.
                androidx.core.os.HandlerCompat.postDelayed(bound.handler, this, bound, 200L)
                return
            }
            2 -> {
                // Identical to kind 1 in every step except that RowProgressUpdate receives 3 as
                // its fourth argument.
                val bound = target as DownloadMonitor
                // A failed pass is skipped; polling goes on regardless
                try {
                    val map = bound.progressMap
                    if (map != null) {
                        for (entry in map.entries) {
                            val video = entry.key as DownloadVideoModel?
                            val index = (entry.value as Number).toInt()
                            val query = video?.let { DownloadManager.Query().setFilterById(it.downloadId) }
                            bound.downloadManager.query(query).use { cursor ->
                                if (cursor.moveToFirst()) {
                                    val downloadedSoFar = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)).toDouble()
                                    val totalSizeBytes = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES)).toDouble()
                                    if (video != null && !video.isPause) {
                                        video.downloaded = downloadedSoFar / (1024.0 * 1024.0)
                                        video.total = totalSizeBytes / (1024.0 * 1024.0)
                                    }
                                }
                                if (video != null && !video.isPause) {
                                    TaskLauncher.launch(
                                        TaskPriority.HIGH,
                                        TaskContext.DEFAULT,
                                        adapter.RowProgressUpdate(bound, index, null, 3),
                                        2
                                    )
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                }
                androidx.core.os.HandlerCompat.postDelayed(bound.handler, this, bound, 200L)
                return
            }
            3 -> {
                val bound = target as LifecycleBoundListener
                val glide = bound.registrar
                // The listener is registered with its own registrar, which comes from the listener
                // itself.
                glide.addListener(bound)
                return
            }
            4 -> {
                val layout = target as TextInputLayout
                // The end icon is found inside this layout, clicked programmatically, and its
                // drawables jump to their final state with no transition animation.
                val view = layout.findViewById<android.view.View>(com.google.android.material.R.id.text_input_end_icon)
                view.performClick()
                view.jumpDrawablesToCurrentState()
                return
            }
            5 -> {
                val plate = target as PopupListView
                // The pending update is cleared before the drawable state is refreshed.
                plate.pendingStateUpdate = null
                plate.drawableStateChanged()
                return
            }
            6 -> {
                val bound = target as Toolbar
                val menuView = bound.menuView
                // Without a menu view no overflow menu is shown.
                if (menuView != null) {
                    menuView.showOverflowMenu()
                }
                return
            }
            7 -> {
                val callback = target as BottomSheetCallback
                callback.setState(0)
                return
            }
            8 -> {
                val bound = target as ReferenceCleaner
                // This branch returns only when its thread is interrupted. remove() blocks until a
                // reference is enqueued, then that reference is cleaned.
                while (true) {
                    try {
                        // The queue is cast on every pass, and each enqueued reference must be a
                        // ResourceReference or the cast throws outside the interrupt handler.
                        bound.clean((bound.queue as ReferenceQueue<*>).remove() as ResourceReference)
                    } catch (e: InterruptedException) {
                        // The interrupt flag is restored rather than dropped, and the loop ends.
                        Thread.currentThread().interrupt()
                        return
                    }
                }
            }
            9 -> {
                val bound = target as AutoScroller
                val targetView = bound.targetView
                val scroller = bound.scroller
                // When not animating, the method returns without re-posting, which ends the frame
                // chain.
                if (bound.animating) {
                    // A reset restarts the ramp from now: startTime and lastTime both become the
                    // current time, and stopTime of -1 means no stop has been requested.
                    if (bound.needsReset) {
                        bound.needsReset = false
                        val startTime = AnimationUtils.currentAnimationTimeMillis()
                        scroller.startTime = startTime
                        scroller.stopTime = -1L
                        scroller.lastTime = startTime
                        scroller.stopValue = 0.5f
                    }
                    // && binds tighter than ||, so scrolling stops either when a stop time is set
                    // and its duration has fully passed, or when there is nothing more to scroll.
                    if (scroller.stopTime > 0L && AnimationUtils.currentAnimationTimeMillis() > scroller.stopTime + scroller.duration || !bound.hasMore()) {
                        bound.animating = false
                    } else {
                        // Action 3 is MotionEvent.ACTION_CANCEL; it is sent once so the target
                        // view drops any touch gesture in progress, and the event is recycled
                        // after dispatch.
                        if (bound.needsCancel) {
                            bound.needsCancel = false
                            val uptimeMillis = SystemClock.uptimeMillis()
                            val obtain = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0)
                            targetView.onTouchEvent(obtain)
                            obtain.recycle()
                        }
                        // lastTime is 0 only if the ramp was never started; a reset above always
                        // sets it to the current time.
                        if (scroller.lastTime == 0L) {
                            throw RuntimeException("Cannot compute scroll delta before calling start()")
                        }
                        val currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis()
                        val interpolate = scroller.interpolate(currentAnimationTimeMillis)
                        // Elapsed time is measured since the previous frame, and lastTime advances
                        // so the next frame measures from here.
                        val lastTime = currentAnimationTimeMillis - scroller.lastTime
                        scroller.lastTime = currentAnimationTimeMillis
                        // Scale the elapsed time by the eased ramp value and the scroll velocity
                        bound.list.scrollListBy((lastTime * (interpolate * 4.0f + -4.0f * interpolate * interpolate) * scroller.velocity).toInt())
                        // The next frame runs this same branch again.
                        targetView.postOnAnimation(this)
                    }
                }
                return
            }
            10 -> {
                val runnable = target as InvalidationTracker
                // The read lock covers both the checks and the log read, and the finally below
                // releases it on every exit, including the early return.
                val lock = runnable.database.readWriteLock.readLock()
                var invalidatedTableIds: Set<Int> = emptySet()
                lock.lock()
                try {
                    // compareAndSet runs before the transaction check, so only one run consumes
                    // the pending flag, and a return caused by an open transaction leaves that
                    // flag already cleared.
                    if (!runnable.hasPendingChanges()
                        || !runnable.pending.compareAndSet(true, false)
                        || runnable.database.getOpenHelper().getWritableDatabase().inTransaction()
                    ) {
                        return
                    }
                    val writableDatabase = runnable.database.getOpenHelper().getWritableDatabase()
                    // The log is read inside a non-exclusive transaction that is marked
                    // successful, so endTransaction commits it.
                    writableDatabase.beginTransactionNonExclusive()
                    try {
                        invalidatedTableIds = getInvalidatedTableIds()
                        writableDatabase.setTransactionSuccessful()
                    } finally {
                        writableDatabase.endTransaction()
                    }
                } catch (e: IllegalStateException) {
                    Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e)
                    invalidatedTableIds = emptySet()
                } catch (e2: SQLiteException) {
                    Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e2)
                    invalidatedTableIds = emptySet()
                } finally {
                    lock.unlock()
                }
                if (invalidatedTableIds.isEmpty()) {
                    return
                }
                // Observers are walked under their own monitor, and every entry receives the full
                // set of invalidated ids.
                synchronized(runnable.observers) {
                    val it = runnable.observers.iterator()
                    while (it.hasNext()) {
                        ((it.next() as Map.Entry<*, *>).value as ObserverEntry).notifyTables(invalidatedTableIds)
                    }
                }
                return
            }
            11 -> {
                val task = target as DelayedHideTask
                // posted is cleared first so the task can be posted again while it runs.
                task.posted = false
                val behavior = task.behavior as BottomSheetBehavior<*>
                val helper = behavior.viewDragHelper
                // When there is no helper or settling has finished, targetState is applied only if
                // the state is STATE_SETTLING. Otherwise settling continues through settleTo.
                if (helper == null || !helper.continueSettling()) {
                    if (behavior.state == BottomSheetBehavior.STATE_SETTLING) {
                        behavior.setStateInternal(task.targetState)
                    }
                } else {
                    task.settleTo(task.targetState)
                }
                return
            }
            12 -> {
                val bound = target as TaskGroupRunner
                val tracks = bound.tracks
                val it = tracks.iterator()
                while (it.hasNext()) {
                    val track = it.next()
                    // Every track is reset with true, and only a track holding a session releases
                    // it with its handle and has its call and owner cleared.
                    track.reset(true)
                    val session = track.call
                    if (session != null) {
                        session.release(track.handle)
                        track.call = null
                        track.owner = null
                    }
                }
                val state = bound.state
                (state.result as Parser?)?.let { res ->
                    res.release()
                    state.result = null
                }
                state.owner = null
                return
            }
            else -> {
                val workerLoop = target as WorkerLoop
                // The counter is incremented and the first item taken under the loop's monitor;
                // with no item, the branch returns before the thread name is touched.
                var currentItem = synchronized(workerLoop) {
                    workerLoop.counter = workerLoop.counter + 1
                    workerLoop.nextItem()
                } ?: return

                val thread = Thread.currentThread()
                // The original thread name is saved and restored on both the normal and the
                // failing exit.
                val threadName = thread.name
                try {
                    while (true) {
                        thread.name = currentItem.name
                        val logger = workerLoop.logger
                        // Every item must carry a non-null record; a null one throws before the
                        // item runs and takes the failure path below.
                        val recordMetaData = currentItem.record!!
                        // Timing happens only when FINE logging is enabled; otherwise startTime is
                        // -1 and is never read.
                        val isLoggable = logger.isLoggable(Level.FINE)
                        val startTime: Long
                        if (isLoggable) {
                            startTime = System.nanoTime()
                            TaskLog.log(logger, currentItem, recordMetaData, "starting")
                        } else {
                            startTime = -1L
                        }

                        val timeTaken: Long
                        try {
                            timeTaken = currentItem.execute()
                        } catch (th: Throwable) {
                            if (isLoggable) {
                                TaskLog.log(
                                    logger,
                                    currentItem,
                                    recordMetaData,
                                    "failed a run in " + TaskLog.formatDuration(System.nanoTime() - startTime)
                                )
                            }
                            // The rethrow reaches the outer catch, which records the failed run.
                            throw th
                        }
                        if (isLoggable) {
                            TaskLog.log(
                                logger,
                                currentItem,
                                recordMetaData,
                                "finished run in " + TaskLog.formatDuration(System.nanoTime() - startTime)
                            )
                        }

                        // Recording the finished run and taking the next item happen under one
                        // monitor hold, so no other holder of the loop's lock sees the state
                        // between them.
                        val nextItem = synchronized(workerLoop) {
                            WorkerLoop.afterRun(workerLoop, currentItem, timeTaken, true)
                            workerLoop.nextItem()
                        }

                        if (nextItem == null) {
                            thread.name = threadName
                            return
                        }
                        currentItem = nextItem
                    }
                } catch (t: Throwable) {
                    try {
                        // A failed run is recorded with -1 as its time and false before the
                        // throwable is rethrown.
                        synchronized(workerLoop) {
                            WorkerLoop.afterRun(workerLoop, currentItem, -1L, false)
                        }
                        throw t
                    } finally {
                        thread.name = threadName
                    }
                }
            }
        }
    }

    /**
     * Collects the first column of every log row whose invalidated flag is 1 into an integer set.
     * When any id is found, runnable.handle must be non-null, and its execute runs before the set
     * is returned. A null handle throws IllegalStateException, which the catch in run logs and
     * treats as no invalidation. run calls this only inside the transaction it opens under the
     * read lock.
     */
    fun getInvalidatedTableIds(): IntegerSet {
        val runnable = target as InvalidationTracker
        val integerSet = IntegerSet()
        val query = runnable.database.query(
            SimpleSqlQuery(
                "SELECT * FROM room_table_modification_log WHERE invalidated = 1;",
                0
            )
        )
        query.use {
            while (it.moveToNext()) {
                integerSet.add(it.getInt(0))
            }
        }

        val intArray = integerSet.build()
        if (intArray.backing.isNotEmpty()) {
            if (runnable.handle == null) {
                throw IllegalStateException("Required value was null.")
            }
            val libraryInterface =
                runnable.handle ?: throw IllegalArgumentException("Required value was null.")
            libraryInterface.execute()
        }
        return intArray
    }
}
