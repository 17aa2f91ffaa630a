/*
 * Lets one class act as many different listeners, chosen by the integer kind fixed at
 * construction, with value holding the object that role works on. The constructors fill value, and
 * the one that takes only an int builds a fresh object for some kinds. Each callback casts value
 * to the type it needs and then relays the call: fragment lifecycle, HTTP results, crash-report
 * sending, settings parsing, menu selection, audio errors, stream-to-file writes and digest
 * updates. An instance must only be given to callers that match the kind and value it was built
 * with.
 */
package app.dispatch

import callback.StringResponseListener
import ads.AdShowListener
import ads.HttpCallback
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Window
import androidx.work.impl.WorkDatabase_Impl
import audio.AudioRendererHolder
import audio.AudioSinkErrorTask
import callback.Listener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.galrafen.video.doownloader.activity.BaseActivity
import com.galrafen.video.doownloader.fragment.BrowserFragment
import com.galrafen.video.doownloader.fragment.HomeFragment
import com.galrafen.video.doownloader.fragment.VideoFragment
import com.galrafen.video.doownloader.model.DownloadVideoModel
import androidx.core.os.HandlerCompat
import config.SettingsParser
import connect.Call
import context.ContextHolder
import crash.CrashController
import crash.CrashHolder
import defaults.NoopAdListener
import factory.Factory
import factory.FactoryBase
import factory.Tagged
import factory.ValueFactory
import factory.ValueHolder
import config.AdFlags
import http.HttpResponse
import http.Stoppable
import java.io.Closeable
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.lang.reflect.InvocationTargetException
import java.nio.Buffer
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.ArrayList
import java.util.HashMap
import java.util.UUID
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicInteger
import load.AdLoadListener
import load.EventListener
import com.bumptech.glide.load.Options
import log.Logger
import menu.FactoryRequest
import androidx.appcompat.view.menu.MenuBuilder
import org.chromium.support_lib_boundary.WebViewStartUpConfigBoundaryInterface
import org.json.JSONException
import org.json.JSONObject
import owner.Owner
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import result.PendingResult
import selection.SelectionListener
import session.SessionIds
import settings.Settings
import settings.SettingsTransform
import startup.ExecutorHolder
import transform.SettingsTransformV3
import ui.MediaMenuHolder
import ui.MenuEntry
import util.ListUtils

// Shared callback implementation; [kind] selects which behaviour applies to [value].
class MultiHolder : EventListener, SelectionListener, SuccessContinuation<Any?, Void>,
    HttpCallback, Stoppable, WebViewStartUpConfigBoundaryInterface, SettingsParser,
    FactoryRequest, ValueHolder, AdLoadListener, AdShowListener {
    /**
     * Fixed once set. Only the int-only constructor, onEvent and onStop read it; every other
     * callback ignores it and relies on the type of value alone.
     */
    @JvmField
    val kind: Int
    /**
     * Every callback casts this to its own expected type, so a value of another type throws
     * ClassCastException at the first call.
     */
    @JvmField
    var value: Any? = null

    /**
     * The third argument is ignored; this matches the (value, kind) constructor with the
     * parameters in the other order.
     */
    constructor(kindd: Int, value: Any?, unused: Any?) {
        this.kind = kindd
        this.value = value
    }

    /**
     * The boolean is ignored and value stays null, so get() returns null and any callback that
     * casts value fails.
     */
    constructor(kindd: Int, unused: Boolean) {
        kind = kindd
    }

    constructor(value: Any?, kindd: Int) {
        this.kind = kindd
        this.value = value
    }

    /**
     * Wraps the context in a ContextHolder under kind 12.
     */
    constructor(context: Context) {
        this.kind = 12
        this.value = ContextHolder(context, 0)
    }

    /**
     * Picks a starting value from the kind. For example, kind 2 gives a counter at 0, and an
     * unlisted kind such as 25 gives a 4-byte ByteBuffer, which is the buffer updateDigest
     * expects.
     */
    constructor(kindd: Int) {
        this.kind = kindd
        when (kind) {
            22 -> {
                this.value = HashMap<Any?, Any?>()
                HashMap<Any?, Any?>()
            }

            16 -> {
                this.value = ArrayList<Any?>()
            }

            23 -> {
                this.value = FactoryBase(7)
            }

            3 -> {
                val looper = Looper.getMainLooper()
                // From API 28 the asynchronous main-looper handler comes from HandlerCompat. Below
                // that, the Handler(Looper, Callback, boolean) constructor is reached by
                // reflection with async set to true. If it cannot be found or called, a plain
                // Handler on the main looper is used instead.
                this.value = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) HandlerCompat.createAsync(looper)
                else try { Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.javaPrimitiveType
                ).newInstance(looper, null, true) as Handler
                } catch (e: IllegalAccessException) {
                    Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                    Handler(looper)
                } catch (e: InstantiationException) {
                    Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                    Handler(looper)
                } catch (e: NoSuchMethodException) {
                    Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                    Handler(looper)
                } catch (e: InvocationTargetException) {
                    // A failure inside the reflected constructor is unwrapped. RuntimeException
                    // and Error causes are rethrown unchanged, and checked causes are wrapped in
                    // RuntimeException.
                    val cause = e.cause
                    if (cause is RuntimeException) throw cause
                    if (cause is Error) throw cause
                    throw RuntimeException(cause)
                }
            }

            2 -> {
                this.value = AtomicInteger(0)
            }

            else -> this.value = ByteBuffer.allocate(4)
        }
    }

    /**
     * Stores the database under kind 0.
     */
    constructor(database: WorkDatabase_Impl) {
        this.kind = 0
        this.value = database
        NativeAdListener(database, 3)
    }

    /**
     * Marks the fragment started and not paused. When BaseActivity allows native refresh, it also
     * queues message 21 on the fragment's handler after the configured delay. Kind 25 uses
     * BrowserFragment and 26 uses HomeFragment. Any other kind, such as 7, casts value to
     * VideoFragment.
     */
    override fun onEvent() {
        if (kind == 25) {
            val browserFragment = value as BrowserFragment
            browserFragment.started = true
            browserFragment.paused = false
            if (BaseActivity.canRefreshNative()) {
                browserFragment.handler.sendEmptyMessageDelayed(21, BaseActivity.getConfigDelayMillis())
            }
            return
        }
        if (kind != 26) {
            val videoFragment = value as VideoFragment
            videoFragment.started = true
            videoFragment.paused = false
            if (BaseActivity.canRefreshNative()) {
                videoFragment.handler.sendEmptyMessageDelayed(21, BaseActivity.getConfigDelayMillis())
            }
            return
        }
        val homeFragment = value as HomeFragment
        homeFragment.started = true
        homeFragment.paused = false
        if (BaseActivity.canRefreshNative()) {
            homeFragment.handler.sendEmptyMessageDelayed(21, BaseActivity.getConfigDelayMillis())
        }
    }

    /**
     * Returns false for every input, including null.
     */
    override fun isBlocked(value: String?): Boolean {
        return false
    }

    fun attachListener(listener: Listener?) {
    }

    override fun getOwner(): Owner {
        return value as Owner
    }

    /**
     * The tag is ignored. Each call wraps the FactoryBase in a new ValueFactory, so value must be
     * the FactoryBase that kind 23 creates.
     */
    override fun createFactory(tag: Tagged?): Factory {
        return ValueFactory(value as FactoryBase, 1)
    }

    override fun getPendingResult(): PendingResult? {
        return null
    }

    override fun getSessionId(): UUID {
        return SessionIds.current
    }

    override fun getVersion(): Int {
        return 1
    }

    /**
     * Acts only when the prepared menu is its own root and the holder's region flag is set. The
     * window callback is then told the menu opened with feature id 108, unless the toast flag is
     * set. The method returns true in every case.
     */
    override fun onMenuPrepared(fragment: MenuBuilder): Boolean {
        val mediaMenuHolder = value as MediaMenuHolder
        if (fragment === fragment.getRootMenu() && mediaMenuHolder.region) {
            val callback: Window.Callback? = mediaMenuHolder.toolbar.callback
            if (callback != null && !mediaMenuHolder.toast) {
                callback.onMenuOpened(108, fragment)
            }
        }
        return true
    }

    override fun setListener(listener: Listener?) {
    }

    override fun get(): Any? {
        return value
    }

    override fun getBackgroundExecutor(): Executor {
        return (value as ExecutorHolder).executor as Executor
    }

    /**
     * Copies the stream into the file in 65536-byte chunks borrowed from the array pool. It
     * returns true on success and false on IOException, which is logged only when debug logging is
     * enabled. Any other throwable, such as a null stream, is rethrown. The pooled buffer goes
     * back to the pool on all three paths, and the input stream is left open.
     */
    override fun writeStreamToFile(data: Any?, file: File?, options: Options?): Boolean {
        val stream = data as InputStream?
        val byteArrayPool = value as ArrayPool
        var outputStream: OutputStream? = null
        val supplier: ByteArray = byteArrayPool.get(65536, ByteArray::class.java)
        try {
            outputStream = FileOutputStream(file)
            var c: Int
            while (stream!!.read(supplier).also { c = it } != -1) {
                outputStream.write(supplier, 0, c)
            }
            // Closing inside the try makes a failed close count as a write failure. The later
            // closeQuietly on the already-closed stream does nothing harmful.
            outputStream.close()
        } catch (e: IOException) {
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e)
            }
            closeQuietly(outputStream)
            byteArrayPool.put(supplier)
            return false
        } catch (e: Throwable) {
            closeQuietly(outputStream)
            byteArrayPool.put(supplier)
            throw e
        }
        closeQuietly(outputStream)
        byteArrayPool.put(supplier)
        return true
    }

    /**
     * Tolerates null and swallows IOException from close, so cleanup never replaces the original
     * outcome.
     */
    private fun closeQuietly(o: Closeable?) {
        try {
            o?.close()
        } catch (ex: IOException) { // Ignored.
        }
    }

    /**
     * Logs first, then posts an AudioSinkErrorTask to the sink's handler. If the sink has no
     * handler, only the log happens.
     */
    override fun onAudioSinkError(t: Exception?) {
        Logger.error("MediaCodecAudioRenderer", "Audio sink error", t)
        val audioRendererHolder = value as AudioRendererHolder
        val audioSink = audioRendererHolder.audioSink
        val handler = audioSink.handler
        handler?.post(AudioSinkErrorTask(audioSink, t, 5))
    }

    /**
     * Looks up the entry whose node is the root menu. When the change came from a submenu, the
     * entry is rebound to that submenu and forced selected, whatever the state is. When it came
     * from the root itself, the given state is applied. If const is null or holds no match,
     * nothing changes.
     */
    override fun onSelectionChanged(item: MenuBuilder, state: Boolean) {
        val mediaMenuHolder = value as MediaMenuHolder
        val menuNode = item.getRootMenu()
        val changeRedirect = menuNode !== item
        val fragment: MenuBuilder = if (changeRedirect) menuNode else item
        val sizea = mediaMenuHolder.const?.size
        var entry: MenuEntry? = null
        for (i in 0 until (sizea ?: 0)) {
            val item = mediaMenuHolder.const!!.get(i)
            if (item != null && item.node === fragment) {
                entry = item
                break
            }
        }
        if (entry != null) {
            if (changeRedirect) {
                mediaMenuHolder.updateEntry(entry.id, entry, menuNode)
                mediaMenuHolder.setEntrySelected(entry, true)
            } else {
                mediaMenuHolder.setEntrySelected(entry, state)
            }
        }
    }

    /**
     * Forwards the exception message, which may be null.
     */
    override fun onFailure(call: Call, e: IOException) {
        (value as StringResponseListener).onFailed(e.message)
    }

    /**
     * When the body is null, toString on null gives the text "null", so the listener still
     * receives a string.
     */
    override fun onHttpResponse(call: Call, response: HttpResponse) {
        val string = (response.body?.read()).toString()
        (value as StringResponseListener).onResponse(string)
    }

    override fun shouldRunUiThreadStartUpTasks(): Boolean {
        return (value as ExecutorHolder).runUiThread
    }

    /**
     * With settings present, it returns a task that finishes when both the session-file task and
     * the report-sending task finish. With null settings, it logs and returns an already-completed
     * task with a null result.
     */
    override fun then(result: Any?): Task<Void> {
        val settings = result as Settings?
        val crashController = (value as CrashHolder).controller
        return if (settings != null) {
            Tasks.whenAll(
                CrashController.sessionFiles(crashController),
                crashController.reportSender.sendReports(crashController.settingsHolder.id, null)
            )
        } else {
            Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.", null)
            Tasks.forResult(null)
        }
    }

    /**
     * Refreshes the shared downloads list before removing. remove takes out only the first equal
     * model and does nothing if the model is absent.
     */
    override fun removeDownload() {
        val arrayList = AdFlags.downloads
        val model = value as DownloadVideoModel
        ListUtils.refresh(arrayList)
        arrayList.remove(model)
    }

    /**
     * Only settings_version 3 uses SettingsTransformV3. Any other number, for example 2, logs an
     * error and falls back to the default transform. A missing settings_version key throws
     * JSONException from getInt.
     */
    @Throws(JSONException::class)
    override fun parseSettings(jSONObject: JSONObject): Settings {
        val schemaVersion = jSONObject.getInt("settings_version")
        val defaultSettingsJsonTransform: SettingsTransform
        if (schemaVersion != 3) {
            Log.e("FirebaseCrashlytics", "Could not determine SettingsJsonTransform for settings version $schemaVersion. Using default settings values.", null)
            defaultSettingsJsonTransform = NoopAdListener()
        } else {
            defaultSettingsJsonTransform = SettingsTransformV3(18)
        }
        return defaultSettingsJsonTransform.transform(value as NoopAdListener, jSONObject)
    }

    /**
     * A null id returns before the digest is touched. Otherwise the key is fed in, followed by the
     * id as four big-endian bytes, so id 1 adds 00 00 00 01. The shared buffer is locked and
     * rewound to position 0 because it is reused. Without the rewind, a second call would overflow
     * its 4 bytes.
     */
    override fun updateDigest(key: ByteArray?, id: Any?, messageDigest: MessageDigest) {
        val num = (id as Int?) ?: return
        messageDigest.update(key)
        val byteBuffer = value as ByteBuffer
        synchronized(byteBuffer) {
            (byteBuffer as Buffer).position(0)
            messageDigest.update(byteBuffer.putInt(num).array())
        }
    }

    /**
     * Mirrors onEvent with the same kind-to-fragment mapping, setting paused and clearing started.
     * Any message 21 already queued is not removed here.
     */
    override fun onStop() {
        if (this.kind == 25) {
            val browserFragment = value as BrowserFragment
            browserFragment.paused = true
            browserFragment.started = false
            return
        }
        if (kind != 26) {
            val videoFragment = value as VideoFragment
            videoFragment.paused = true
            videoFragment.started = false
            return
        }
        val homeFragment = value as HomeFragment
        homeFragment.paused = true
        homeFragment.started = false
    }
}
