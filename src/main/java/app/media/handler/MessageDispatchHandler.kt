/*
 * Routes messages to one target object, picking the handling path first by the kind number fixed
 * at construction and then by msg.what. Kind 0 forwards dialog button clicks and dismissals. Kinds
 * 1 and 2 queue input buffers on codec sessions and return them to static pools. Kind 3 drains a
 * receiver registry's pending queue, and kinds 10 and 11 apply download responses to a download
 * task or a task list. Most other kinds call the base handler and, on what 21, update flags on
 * their activity or fragment target and call its follow-up method. Each branch casts target to its
 * own type, so the object passed in must match the kind or the cast throws.
 */
package app.media.handler

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Pair
import app.common.AppConstants
import app.media.receiver.EmptyStateBinding
import app.media.codec.CodecBuffer
import app.media.codec.CodecSession
import app.media.receiver.ReceiverEntry
import app.media.receiver.ReceiverRegistry
import mediacodec.VideoCodecBuffer
import mediacodec.VideoCodecSession
import app.task.DownloadTask
import app.task.TaskCallback
import app.task.TaskList
import com.google.common.collect.ImmutableList
import com.galrafen.video.doownloader.activity.AddWaterMarkerActivity
import com.galrafen.video.doownloader.activity.BrowserActivity
import com.galrafen.video.doownloader.activity.DownloadMethodActivity
import com.galrafen.video.doownloader.activity.DownloadRecordActivity
import com.galrafen.video.doownloader.activity.HotSplashActivity
import com.galrafen.video.doownloader.activity.InternalVideosActivity
import com.galrafen.video.doownloader.activity.LocalVideosActivity
import com.galrafen.video.doownloader.activity.MainShortActivity
import com.galrafen.video.doownloader.activity.MenuActivity
import com.galrafen.video.doownloader.activity.PopularShortActivity
import com.galrafen.video.doownloader.activity.RecommendSkitActivity
import com.galrafen.video.doownloader.activity.SearchActivity
import com.galrafen.video.doownloader.activity.SkitDetailActivity
import com.galrafen.video.doownloader.activity.VideoDownloadActivity
import com.galrafen.video.doownloader.activity.VideoPlayActivity
import com.galrafen.video.doownloader.activity.VideoScanActivity
import com.galrafen.video.doownloader.activity.VideosFavoritesActivity
import com.galrafen.video.doownloader.fragment.BrowserFragment
import com.galrafen.video.doownloader.fragment.DownloadFragment
import com.galrafen.video.doownloader.fragment.HomeFragment
import com.galrafen.video.doownloader.fragment.HomeSkitFragment
import com.galrafen.video.doownloader.fragment.VideoFragment
import com.galrafen.video.doownloader.fragment.WaterMarkerFragment
import java.lang.ref.WeakReference
import java.util.Arrays

/**
 * Handler shared by several components; [kind] selects how a message is dispatched to [target].
 */
class MessageDispatchHandler : Handler {
    /**
     * Object the message acts on. Its type depends on kind: a weak dialog reference, a codec
     * session, a receiver registry, a download task, a task list, or an activity or fragment. It
     * is mutable, so it can be set after construction.
     */
    @JvmField
    var target: Any? = null

    /**
     * Fixed for the handler's life and read on every message to choose the branch in
     * handleMessage.
     */
    @JvmField
    val kind: Int

    /**
     * Uses the base no-argument Handler constructor, which binds to the calling thread's Looper.
     * Kind is set to 0 (dialog handling) and target stays null.
     */
    constructor() : super() {
        this.kind = 0
    }

    /**
     * Runs messages on the given looper's thread, so every target callback below happens on that
     * thread.
     */
    constructor(target: Any?, looper: Looper, kind: Int) : super(looper) {
        this.kind = kind
        this.target = target
    }

    /**
     * Handles kind 10. msg.obj must be a Pair whose first element identifies the request and whose
     * second element is either the response bytes or an Exception.
     */
    private fun handleResult(msg: Message) {
        val pair = msg.obj as Pair<*, *>
        val first = pair.first
        val second = pair.second

        // what 0 is the data response path and what 1 is the request response path. Any other what
        // is ignored.
        if (msg.what == 0) {
            val downloadTask = target as DownloadTask
            val record = downloadTask.record
            // The response is used only if its Pair.first is the same object (by reference) as the
            // task's current pendingData and the task is in state 2 or active. A response to an
            // older or replaced request fails this test and is dropped.
            if (first === downloadTask.pendingData && (downloadTask.state == 2 || downloadTask.isActive())) {
                // Cleared before handling, so a repeated message for the same request no longer
                // matches.
                downloadTask.pendingData = null
                if (second is Exception) {
                    // The false flag marks a failure reported in the response. A failure thrown
                    // while consuming the bytes below is reported with true.
                    record.reportError(second, false)
                    return
                }
                try {
                    downloadTask.processor.consume(second as ByteArray)
                } catch (e: Exception) {
                    record.reportError(e, true)
                    return
                }
                record.receivers = null
                // Snapshot, then clear, then notify. The set is empty before any callback runs,
                // and tasks notified below can change the set without affecting this loop. For
                // example, two waiting tasks where only one passes shouldNotify give one
                // notifyCompletion(true) call, and the set ends up empty either way.
                val hashSet = record.payload as HashSet<*>
                val snapshot = ImmutableList.copyOf(hashSet)
                hashSet.clear()
                val iterator = snapshot.listIterator(0)
                while (iterator.hasNext()) {
                    val task = iterator.next() as DownloadTask?
                    task.let {
                        if (it!!.shouldNotify()) {
                            it.notifyCompletion(true)
                        }
                    }
                }
            }
        } else if (msg.what == 1) {
            val downloadTask = target as DownloadTask
            // Same staleness rule as above, matched against pendingRequest. This path also
            // requires isActive, and state 2 alone is not enough here.
            if (first === downloadTask.pendingRequest && downloadTask.isActive()) {
                downloadTask.pendingRequest = null
                if (second is Exception) {
                    downloadTask.handleError(second, false)
                    return
                }
                try {
                    // The task's key is passed along with the response bytes. The task's result is
                    // replaced only under the condition on the next line.
                    val transform = downloadTask.processor.transform(
                        downloadTask.key,
                        second as ByteArray
                    )
                    if (downloadTask.result != null && transform != null && transform.size != 0) {
                        downloadTask.result = transform
                    }
                    // State 4 is set before callbacks run. Kind 11 uses state 4 to decide whether
                    // to call notifyCompletion(false).
                    downloadTask.state = 4
                    val mediaSession = downloadTask.session
                    // Only the read of the callbacks reference is guarded by the session lock.
                    // Iteration and each onSuccess call happen after the lock is released.
                    val callbacks: Set<TaskCallback?> = synchronized(mediaSession.lock!!) {
                        mediaSession.callbacks!!
                    }
                    for (taskCallback in callbacks) {
                        taskCallback!!.onSuccess()
                    }
                } catch (e: Exception) {
                    // Catches failures from transform and from any onSuccess callback. Both are
                    // reported with the true flag.
                    downloadTask.handleError(e, true)
                }
            }
        }
    }

    /**
     * Handles kind 3. Only what 1 triggers a drain, and any other what goes to the base handler.
     */
    private fun dispatchReceivers(msg: Message) {
        if (msg.what != 1) {
            super.handleMessage(msg)
            return
        }
        val receiverRegistry = target as ReceiverRegistry?
        while (true) {
            val batch: Array<EmptyStateBinding?>
            val size: Int

            // The queue is copied into an array and cleared under the registry lock. onReceive
            // then runs outside the lock, so producers can keep adding entries during dispatch.
            synchronized(receiverRegistry!!.lock!!) {
                size = receiverRegistry.pendingEntries!!.size
                if (size <= 0) return
                batch = arrayOfNulls<EmptyStateBinding>(size)
                receiverRegistry.pendingEntries!!.toArray(batch)
                receiverRegistry.pendingEntries!!.clear()
            }

            // Each binding pairs one Intent payload with its receiver list. For example, 3
            // bindings with 2 unpaused receivers each give 6 onReceive calls, and then the loop
            // checks the queue again.
            for (i in 0..<size) {
                val binding = batch[i]
                val receiverEntries = binding!!.receivers as ArrayList<*>
                val entriesSize = receiverEntries.size
                for (j in 0..<entriesSize) {
                    val entry = receiverEntries[j] as ReceiverEntry?
                    if (!entry!!.paused) {
                        entry.receiver!!.onReceive(
                            receiverRegistry.context,
                            binding.payload as Intent?
                        )
                    }
                }
            }
        }
    }

    override fun handleMessage(msg: Message) {
        when (this.kind) {
            // The what values -1, -2 and -3 match DialogInterface's positive, negative and neutral
            // button constants. The same value is passed to onClick as the clicked button.
            0 -> when (msg.what) {
                -3, -2, -1 -> (msg.obj as DialogInterface.OnClickListener).onClick(
                    (target as WeakReference<DialogInterface?>).get(),
                    msg.what
                )

                // what 1 dismisses the dialog carried in msg.obj, not the one held in target.
                1 -> (msg.obj as DialogInterface).dismiss()
            }

            // For this kind, what 0 queues a normal input buffer, what 1 queues a secure one, and
            // what 2 signals end of stream. Any other what is recorded as an error.
            1 -> {
                val session = target as CodecSession
                var queued: CodecBuffer? = null
                when (msg.what) {
                    0 -> {
                        val codecInput = msg.obj as CodecBuffer
                        try {
                            session.codec!!.queueInputBuffer(
                                codecInput.index,
                                0,
                                codecInput.offset,
                                codecInput.presentationTimeUs,
                                codecInput.flags
                            )
                        } catch (e: RuntimeException) {
                            // compareAndSet(null, ...) keeps only the first error on the session,
                            // and later errors are dropped. The buffer is still returned to the
                            // pool.
                            session.error.compareAndSet(null, e)
                        }
                        queued = codecInput
                    }

                    1 -> {
                        val codecInputSpec = msg.obj as CodecBuffer
                        try {
                            // Secure input buffers are queued one at a time across all sessions
                            synchronized(CodecSession.lock!!) {
                                session.codec!!.queueSecureInputBuffer(
                                    codecInputSpec.index,
                                    0,
                                    codecInputSpec.cryptoInfo,
                                    codecInputSpec.presentationTimeUs,
                                    codecInputSpec.flags
                                )
                            }
                        } catch (e: RuntimeException) {
                            session.error.compareAndSet(null, e)
                        }
                        queued = codecInputSpec
                    }

                    // End of stream carries no buffer, so nothing is returned to the pool.
                    2 -> session.callback!!.onEndOfStream()

                    else -> session.error.compareAndSet(
                        null,
                        IllegalStateException(msg.what.toString())
                    )
                }
                // Normal and secure buffers go back to the shared static pool after queueing,
                // whether or not queueing threw. The pool is locked because other threads share
                // it.
                if (queued != null) {
                    val pool = CodecSession.pool
                    synchronized(pool!!) {
                        pool.add(queued)
                    }
                }
            }

            // Video sessions use a different what numbering from kind 1: 1 is normal, 2 is secure,
            // 3 is end of stream and 4 sets parameters. A what of 0 here falls into the error
            // branch.
            2 -> {
                val session = target as VideoCodecSession
                var queued: VideoCodecBuffer? = null
                when (msg.what) {
                    1 -> {
                        val videoInput = msg.obj as VideoCodecBuffer
                        try {
                            session.codec!!.queueInputBuffer(
                                videoInput.index,
                                0,
                                videoInput.offset,
                                videoInput.presentationTimeUs,
                                videoInput.flags
                            )
                        } catch (e: RuntimeException) {
                            session.error.compareAndSet(null, e)
                        }
                        queued = videoInput
                    }

                    2 -> {
                        val videoInputSpec = msg.obj as VideoCodecBuffer
                        try {
                            // Secure input buffers are queued one at a time across all sessions
                            synchronized(VideoCodecSession.lock!!) {
                                session.codec!!.queueSecureInputBuffer(
                                    videoInputSpec.index,
                                    0,
                                    videoInputSpec.cryptoInfo,
                                    videoInputSpec.presentationTimeUs,
                                    videoInputSpec.flags
                                )
                            }
                        } catch (e: RuntimeException) {
                            session.error.compareAndSet(null, e)
                        }
                        queued = videoInputSpec
                    }

                    3 -> session.callback!!.onEndOfStream()
                    4 -> {
                        val params = msg.obj as Bundle?
                        try {
                            // msg.obj is a nullable Bundle of codec parameters. A failure is
                            // recorded on the session the same way as a failed queueing.
                            session.codec!!.setParameters(params)
                        } catch (e: RuntimeException) {
                            session.error.compareAndSet(null, e)
                        }
                    }

                    else -> session.error.compareAndSet(
                        null,
                        IllegalStateException(msg.what.toString())
                    )
                }
                if (queued != null) {
                    val pool = VideoCodecSession.pool
                    synchronized(pool!!) {
                        pool.add(queued)
                    }
                }
            }

            3 -> dispatchReceivers(msg)
            4 -> {
                // The base Handler.handleMessage does nothing, so in this kind and the similar
                // ones below only what 21 has an effect.
                super.handleMessage(msg)
                if (msg.what == 21) {
                    val browserFragment = target as BrowserFragment?
                    browserFragment!!.adLoading = false
                    browserFragment.fragmentCreated = true
                    browserFragment.loadAd()
                }
            }

            5 -> {
                super.handleMessage(msg)
                if (msg.what == 21) {
                    val downloadFragment = target as DownloadFragment?
                    downloadFragment!!.adLoading = false
                    downloadFragment.fragmentCreated = true
                    downloadFragment.loadAd()
                }
            }

            6 -> {
                super.handleMessage(msg)
                if (msg.what == 21) {
                    val homeFragment = target as HomeFragment?
                    homeFragment!!.adLoading = false
                    homeFragment.fragmentCreated = true
                    homeFragment.loadAd()
                }
            }

            7 -> {
                super.handleMessage(msg)
                if (msg.what == 21) {
                    val homeSkitFragment = target as HomeSkitFragment?
                    homeSkitFragment!!.adLoading = false
                    homeSkitFragment.fragmentCreated = true
                    homeSkitFragment.loadAd()
                }
            }

            8 -> {
                super.handleMessage(msg)
                if (msg.what == 21) {
                    val videoFragment = target as VideoFragment?
                    videoFragment!!.adLoading = false
                    videoFragment.fragmentCreated = true
                    videoFragment.loadAd()
                }
            }

            9 -> {
                super.handleMessage(msg)
                if (msg.what == 21) {
                    val waterMarkerFragment = target as WaterMarkerFragment?
                    waterMarkerFragment!!.adLoading = false
                    waterMarkerFragment.fragmentCreated = true
                    waterMarkerFragment.loadAd()
                }
            }

            10 -> handleResult(msg)
            // Handles kind 11. msg.obj is a session key byte array, and a null key ignores the
            // message.
            11 -> {
                val sessionKey = msg.obj as ByteArray?
                if (sessionKey != null) {
                    val tasks: java.util.ArrayList<*> = (target as TaskList?)!!.tasks
                    val size = tasks.size
                    var i = 0
                    // Each task visited calls tick() until the first task whose key equals the
                    // message key by content. The scan stops there even if nothing else happens.
                    // For example, with tasks A, B, C and a key matching B, A and B tick and C
                    // does not.
                    while (true) {
                        if (i >= size) {
                            break
                        }
                        val downloadTask = tasks[i++] as DownloadTask
                        downloadTask.tick()
                        if (Arrays.equals(downloadTask.key, sessionKey)) {
                            // notifyCompletion(false) is called only for what 2 on a task already
                            // in state 4, which the kind 10 request path sets.
                            if (msg.what != 2 || downloadTask.state != 4) {
                                break
                            }
                            val defaultFlag = AppConstants.defaultFlag
                            downloadTask.notifyCompletion(false)
                            break
                        }
                    }
                }
            }

            12 -> {
                super.handleMessage(msg)
                if (msg.what == 21) {
                    val addWaterMarkerActivity = target as AddWaterMarkerActivity?
                    addWaterMarkerActivity!!.flagUnused = false
                    addWaterMarkerActivity.hasStarted = true
                    addWaterMarkerActivity.loadAd()
                }
            }

            13 -> {
                super.handleMessage(msg)
                if (msg.what == 21) {
                    val browserActivity = target as BrowserActivity?
                    browserActivity!!.adLoading = false
                    browserActivity.hasLoadAd = true
                    browserActivity.loadAd()
                }
            }

            14 -> {
                super.handleMessage(msg)
                if (msg.what == 21) {
                    val downloadMethodActivity = target as DownloadMethodActivity?
                    downloadMethodActivity!!.isInterstitialAdLoading = false
                    downloadMethodActivity.hasLoadAdFirstOpen = true
                    downloadMethodActivity.loadAd()
                }
            }

            15 -> {
                super.handleMessage(msg)
                if (msg.what == 21) {
                    val downloadRecordActivity = target as DownloadRecordActivity?
                    downloadRecordActivity!!.adPending = false
                    downloadRecordActivity.created = true
                    downloadRecordActivity.loadAd()
                }
            }

            16 -> {
                // Target is read before the base call. what 7 always starts the next view, and
                // what 21 does so only when the activity has already timed out.
                val hotSplashActivity = target as HotSplashActivity?
                super.handleMessage(msg)
                if (msg.what == 7) {
                    HotSplashActivity.startNextView(hotSplashActivity!!)
                } else if (msg.what == 21) {
                    // The loading flag is cleared even when isTimeout is false. In that case the
                    // next view must be started through another message, such as what 7.
                    hotSplashActivity!!.isInterstitialAdLoading = false
                    if (hotSplashActivity.isTimeout) {
                        HotSplashActivity.startNextView(hotSplashActivity)
                    }
                }
            }

            17 -> {
                super.handleMessage(msg)
                if (msg.what == 21) {
                    val internalVideosActivity = target as InternalVideosActivity?
                    internalVideosActivity!!.adPending = false
                    internalVideosActivity.created = true
                    internalVideosActivity.loadAd()
                }
            }

            18 -> {
                super.handleMessage(msg)
                if (msg.what == 21) {
                    val localVideosActivity = target as LocalVideosActivity?
                    localVideosActivity!!.loadingAd = false
                    localVideosActivity.createView = true
                    localVideosActivity.loadAd()
                }
            }

            19 -> {
                super.handleMessage(msg)
                if (msg.what == 21) {
                    val mainShortActivity = target as MainShortActivity?
                    mainShortActivity!!.isLoading = false
                    mainShortActivity.isCreated = true
                    mainShortActivity.refreshData()
                }
            }

            20 -> {
                super.handleMessage(msg)
                if (msg.what == 21) {
                    val menuActivity = target as MenuActivity?
                    menuActivity!!.adReady = false
                    menuActivity.viewCreated = true
                    menuActivity.loadAd()
                }
            }

            21 -> {
                super.handleMessage(msg)
                if (msg.what == 21) {
                    val popularShortActivity = target as PopularShortActivity?
                    popularShortActivity!!.isLoading = false
                    popularShortActivity.initialized = true
                    popularShortActivity.loadAd()
                }
            }

            22 -> {
                super.handleMessage(msg)
                if (msg.what == 21) {
                    val recommendSkitActivity = target as RecommendSkitActivity?
                    recommendSkitActivity!!.active = false
                    recommendSkitActivity.initialized = true
                    recommendSkitActivity.loadAd()
                }
            }

            23 -> {
                super.handleMessage(msg)
                if (msg.what == 21) {
                    val searchActivity = target as SearchActivity?
                    searchActivity!!.searchLoaded = false
                    searchActivity.created = true
                    searchActivity.loadAd()
                }
            }

            24 -> {
                super.handleMessage(msg)
                if (msg.what == 21) {
                    val skitDetailActivity = target as SkitDetailActivity?
                    skitDetailActivity!!.isFirst = false
                    skitDetailActivity.allReady = true
                    skitDetailActivity.loadAd()
                }
            }

            25 -> {
                super.handleMessage(msg)
                if (msg.what == 21) {
                    val videoDownloadActivity = target as VideoDownloadActivity?
                    videoDownloadActivity!!.adLoading = false
                    videoDownloadActivity.activityCreated = true
                    videoDownloadActivity.loadAd()
                }
            }

            26 -> {
                super.handleMessage(msg)
                if (msg.what == 21) {
                    val videoPlayActivity = target as VideoPlayActivity?
                    videoPlayActivity!!.isLoading = false
                    videoPlayActivity.isReady = true
                    // Unlike most kinds, what 21 here calls checkAdState instead of loadAd.
                    videoPlayActivity.checkAdState()
                }
            }

            27 -> {
                super.handleMessage(msg)
                if (msg.what == 21) {
                    val videoScanActivity = target as VideoScanActivity?
                    videoScanActivity!!.isReady = false
                    videoScanActivity.isCreated = true
                    // what 21 clears isReady, sets isCreated, then calls showAdsIfReady.
                    videoScanActivity.showAdsIfReady()
                }
            }

            else -> {
                // Catches every kind not listed above, so any unlisted kind number casts target to
                // VideosFavoritesActivity on what 21.
                super.handleMessage(msg)
                if (msg.what == 21) {
                    val videosFavoritesActivity = target as VideosFavoritesActivity?
                    videosFavoritesActivity!!.isLoaded = false
                    videosFavoritesActivity.isCreated = true
                    videosFavoritesActivity.showAdsIfReady()
                }
            }
        }
    }
}
