/*
 * Implements several unrelated callback interfaces in one class. The integer [type] picks what
 * each callback does, and [value] holds the object that callback casts and acts on. The
 * constructors fix the pairing: a planner gets type 0, a function gets type 1, the no-argument
 * form gets an IntCollector with type 7, and other pairs are passed in directly. A callback whose
 * cast does not match the stored [value] throws.
 */
package connect

import ads.AdEventListener
import android.util.Log
import androidx.profileinstaller.ProfileInstallReceiver
import androidx.profileinstaller.ProfileInstaller
import com.galrafen.video.doownloader.activity.AddWaterMarkerActivity
import com.galrafen.video.doownloader.activity.BaseActivity
import com.galrafen.video.doownloader.activity.DownloadMethodActivity
import com.galrafen.video.doownloader.activity.HotSplashActivity
import com.galrafen.video.doownloader.activity.LocalVideosActivity
import com.galrafen.video.doownloader.activity.MenuActivity
import com.galrafen.video.doownloader.activity.RecommendSkitActivity
import com.galrafen.video.doownloader.activity.SearchActivity
import com.galrafen.video.doownloader.activity.SplashActivity
import com.galrafen.video.doownloader.activity.VideoDownloadActivity
import com.galrafen.video.doownloader.activity.VideoPlayActivity
import com.galrafen.video.doownloader.activity.VideosFavoritesActivity
import com.galrafen.video.doownloader.activity.WaterMarkerReportActivity
import errors.ExceptionUtils
import firebase.sessions.CacheRecord
import firebase.sessions.CacheRecordHolder
import inject.InstanceFactory
import inject.InstanceProvider
import java.io.IOException
import androidx.media3.common.util.ParsableByteArray
import media.IntCollector
import profiles.DiagnosticListener
import profiles.InstallResultListener
import updates.MessageHandler
import updates.UpdateMessage

/** Multi-purpose callback; [type] selects the behaviour and [value] holds the object it acts on. */
class TaskAdapter : ConnectionFinder, MessageHandler, AdEventListener,
  InstanceFactory, InstallResultListener, DiagnosticListener {

  /**
   * Chooses the branch in the callbacks that switch on it and is set once at construction.
   */
  @JvmField
  val type: Int

  /**
   * The object the callbacks act on, whose class must match what the chosen branch casts it to.
   */
  @JvmField
  var value: Any? = null

  constructor(type: Int) {
    this.type = type
  }

  constructor(value: Any?, type: Int) {
    this.type = type
    this.value = value
  }

  constructor(routePlanner: DefaultPlanner) {
    this.type = 0
    this.value = routePlanner
  }

  constructor(produceNewData: (Any?) -> Any?) {
    this.type = 1
    this.value = produceNewData
  }

  /**
   * Type 7 with a fresh IntCollector(1), which is the form applyPriority expects.
   */
  constructor() {
    this.type = 7
    this.value = IntCollector(1)
  }

  /**
   * Marks the activity for [type] as loaded and not freshly created. When native refresh is
   * allowed, it then posts message 21 after the configured delay. Any type other than 16, 10 and
   * 19 is treated as a VideosFavoritesActivity.
   */
  override fun resumeDelayed() {
    when(type) {
      16 -> {
        val activity = value as SearchActivity
        activity.searchLoaded = true
        activity.created = false
        if (BaseActivity.canRefreshNative()) {
          activity.handler.sendEmptyMessageDelayed(
            21,
            BaseActivity.getConfigDelayMillis()
          )
        }
      }
      10 -> {
        val activity = value as AddWaterMarkerActivity
        activity.flagUnused = true
        activity.hasStarted = false
        if (BaseActivity.canRefreshNative()) {
          activity.pictureAsyncResolver.sendEmptyMessageDelayed(
            21,
            BaseActivity.getConfigDelayMillis()
          )
        }
      }
      19 -> {
        val activity = value as VideoPlayActivity
        activity.isLoading = true
        activity.isReady = false
        if (BaseActivity.canRefreshNative()) {
          activity.handler.sendEmptyMessageDelayed(
            21,
            BaseActivity.getConfigDelayMillis()
          )
        }
      }
      else -> {
        val activity = value as VideosFavoritesActivity
        activity.isLoaded = true
        activity.isCreated = false
        if (BaseActivity.canRefreshNative()) {
          activity.messageHandler.sendEmptyMessageDelayed(
            21,
            BaseActivity.getConfigDelayMillis()
          )
        }
      }
    }

  }

  /**
   * Sets the same two flags as resumeDelayed to the opposite values and posts nothing.
   */
  override fun onReset() {
    when(type) {
      16 -> {
        val activity = value as SearchActivity
        activity.searchLoaded = false
        activity.created = true
      }
      10 -> {
        val activity = value as AddWaterMarkerActivity
        activity.flagUnused = false
        activity.hasStarted = true
      }
      19 -> {
        val activity = value as VideoPlayActivity
        activity.isLoading = false
        activity.isReady = true
      }
      else -> {
        val activity = value as VideosFavoritesActivity
        activity.isLoaded = false
        activity.isCreated = true
      }
    }
  }

  /**
   * Maps the code to its constant name. The profile-not-found, IO and parse failures log at error
   * level together with [err], other codes log at debug level, and an unknown code logs an empty
   * message. The code is then stored on the receiver held in [value], which must not be null.
   */
  override fun onInstallResult(code: Int, err: Any?) {
    when (code) {

      ProfileInstaller.RESULT_INSTALL_SUCCESS -> "RESULT_INSTALL_SUCCESS"

      ProfileInstaller.RESULT_ALREADY_INSTALLED -> "RESULT_ALREADY_INSTALLED"

      ProfileInstaller.RESULT_UNSUPPORTED_ART_VERSION -> "RESULT_UNSUPPORTED_ART_VERSION"

      ProfileInstaller.RESULT_NOT_WRITABLE -> "RESULT_NOT_WRITABLE"

      ProfileInstaller.RESULT_DESIRED_FORMAT_UNSUPPORTED ->
        "RESULT_DESIRED_FORMAT_UNSUPPORTED"

      ProfileInstaller.RESULT_BASELINE_PROFILE_NOT_FOUND ->
        "RESULT_BASELINE_PROFILE_NOT_FOUND"

      ProfileInstaller.RESULT_IO_EXCEPTION -> "RESULT_IO_EXCEPTION"
      ProfileInstaller.RESULT_PARSE_EXCEPTION -> "RESULT_PARSE_EXCEPTION"

      ProfileInstaller.RESULT_INSTALL_SKIP_FILE_SUCCESS ->
        "RESULT_INSTALL_SKIP_FILE_SUCCESS"

      ProfileInstaller.RESULT_DELETE_SKIP_FILE_SUCCESS ->
        "RESULT_DELETE_SKIP_FILE_SUCCESS"

      else -> ""
    }.let { message ->
      if (code == ProfileInstaller.RESULT_BASELINE_PROFILE_NOT_FOUND ||
        code == ProfileInstaller.RESULT_IO_EXCEPTION ||
        code == ProfileInstaller.RESULT_PARSE_EXCEPTION) {
        Log.e("ProfileInstaller", message, err as Throwable?)
      } else {
        Log.d("ProfileInstaller", message)
      }
    }

    (this.value as ProfileInstallReceiver?)!!.setResultCode(code)
  }

  /**
   * Types without their own branch fall to WaterMarkerReportActivity. The native ad is asked for
   * again only while the activity's ad-loading flag is clear.
   */
  override fun runDeferred() {
    // Types 12 and 17 act unconditionally, just as in onIdle. Types 11 and 18 show a video preview
    // and types 13, 14 and 15 load an ad, each only when the checked flag is false.
    when (type) {
      12 -> HotSplashActivity.startNextView(value as HotSplashActivity)

      11 -> {
        if (!(value as DownloadMethodActivity).flagUnused) {
          (value as DownloadMethodActivity).showVideoPreview()
        }
      }

      13 -> {
        if (!(value as LocalVideosActivity).loadingAd) {
          (value as LocalVideosActivity).loadAd()
        }
      }

      15 -> {
        if (!(value as RecommendSkitActivity).active) {
          (value as RecommendSkitActivity).loadAd()
        }
      }

      14 -> {
        if (!(value as MenuActivity).adReady) {
          (value as MenuActivity).loadAd()
        }
      }

      18 -> {
        if (!(value as VideoDownloadActivity).loading) {
          (value as VideoDownloadActivity).showVideoPreview()
        }
      }

      17 -> {
        val activity = value as SplashActivity
        SplashActivity.finishAdStep(activity)
        SplashActivity.continueLaunch(activity)
      }

      else -> {
        if (!(value as WaterMarkerReportActivity).isProcessing) {
          (value as WaterMarkerReportActivity).tryShowInterstitial()
        }
      }
    }
  }

  /**
   * Only types 12 and 17 react here, so any other type makes this call do nothing.
   */
  override fun onIdle() {
    when (type) {
      12 -> HotSplashActivity.startNextView(value as HotSplashActivity)

      17 -> {
        val activity = value as SplashActivity
        SplashActivity.finishAdStep(activity)
        SplashActivity.continueLaunch(activity)
      }
    }
  }

  /**
   * [value] must be an InstanceProvider whose product is a CacheRecord, and each call wraps that
   * record in a new holder.
   */
  override fun get(): Any? {
    val nativeCacheRecord = (value as InstanceProvider).get() as CacheRecord
    return CacheRecordHolder(nativeCacheRecord)
  }

  override fun getPlanner(): Planner {
    return value as DefaultPlanner
  }

  /** Passes [priority] to the collector only when [withPriority] is true. */
  fun applyPriority(priority: Int, withPriority: Boolean) {
    // [value] must be an IntCollector, as set by the no-argument constructor.
    val worker = value as IntCollector
    if (withPriority) {
      worker.add(priority)
    }
  }

  /**
   * Calls the function stored by the type 1 constructor with the message and returns its result.
   */
  override fun invokeWith(message: UpdateMessage): Any? {
    return (value as (Any?) -> Any?)(message)
  }

  override fun logCompressed() {
    Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
  }

  /**
   * Keeps asking the planner for connections until one is usable, a non-IO failure escapes, or the
   * planner has nothing left to try. Cancellation is checked before each attempt.
   */
  override fun executeWithRetry(): ServerConnection {
    val planner = this.value as DefaultPlanner
    var returnedException: IOException? = null
    while (true) {
      if (planner.call.isCanceled()) {
        throw IOException("Canceled")
      }

      try {
        val connection = planner.plan()
        if (connection.isReady()) {
          return connection.acquireConnection()
        }
        val firstResult = connection.connectFirstStage()
        // The second stage runs only when the first produced neither a follow-up plan nor a
        // failure; otherwise the first stage's result stands.
        val issues = if (firstResult.nextPlan == null && firstResult.throwable == null) {
          connection.connectSecondStage()
        } else {
          firstResult
        }
        val followUpRequest = issues.nextPlan
        val searchFailure = issues.throwable
        // An IOException thrown here is caught below and counted like any other failed attempt,
        // while other throwables leave the loop.
        if (searchFailure != null) {
          throw searchFailure
        }
        if (followUpRequest != null) {
          // Puts the follow-up first in the planner's deferred plans and loops again instead of
          // returning.
          planner.deferredPlans.addFirst(followUpRequest)
        } else {
          return connection.acquireConnection()
        }
      } catch (t: IOException) {
        // The first failure is the one finally thrown, and later failures are attached to it as
        // suppressed exceptions.
        if (returnedException == null) {
          returnedException = t
        } else {
          ExceptionUtils.addSuppressed(returnedException, t)
        }

        // Retries only while the planner reports another option.
        if (!planner.hasNext(null)) {
          throw returnedException
        }
      }
    }
  }

  companion object {
    /** Reads a profile and level from [data] and wraps the matching codec string with type 8; null for an unsupported profile. */
    @JvmStatic
    fun parseCodecConfig(data: ParsableByteArray): TaskAdapter? {
      // After two skipped bytes, the profile is the next byte's top seven bits. The level is that
      // byte's low bit followed by the top five bits of the byte after it.
      data.skipBytes(2)
      val b1 = data.readUnsignedByte()
      val dvCodecBox = data.readUnsignedByte()
      val profile = b1 shr 1
      // For bytes 10 and 48, the profile is 10 >> 1 = 5 and the level is (0 << 5) | (48 >> 3) = 6,
      // which gives dvhe.05.06.
      val level = (b1 and 0x01) shl 5 or (dvCodecBox shr 3 and 0x1F)
      var codecPrefix: String? = null
      when (profile) {
        4, 5, 7 -> codecPrefix = "dvhe"
        8 -> codecPrefix = "hev1"
        9 -> codecPrefix = "avc3"
      }

      // Profiles other than 4, 5, 7, 8 and 9 yield null.
      codecPrefix ?: return null

      // Levels below 10 get a leading zero so the level part always has two digits: level 6 gives
      // .06 and level 12 gives .12.
      val levelPrefix = if (level >= 10) "." else ".0"
      return TaskAdapter(
        StringBuilder().append(codecPrefix).append(".0").append(profile)
          .append(levelPrefix).append(level).toString(),
        8
      )
    }
  }
}
