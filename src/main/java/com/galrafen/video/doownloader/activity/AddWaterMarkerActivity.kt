/*
 * Shows a video preview and lets the user pick another video or a picture through the system
 * chooser, then shows ads around the screen's lifecycle. onCreate inflates the binding, previews
 * any video passed in the intent, and gives each clickable layer an ActionClickListener with its
 * own index. Both result launchers resolve the returned intent to a URI and load it into the same
 * searchIcon view. loadAd combines isResumed, hasStarted, a resume counter and the shared AdFlags
 * to decide whether to request a native ad.
 */
package com.galrafen.video.doownloader.activity

import connect.TaskAdapter
import config.AdFlags
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import state.AppState
import app.ui.FavoritesCallback
import com.bumptech.glide.Glide
import com.galrafen.video.doownloader.model.VideosModel
import common.ActionClickListener
import app.activity.listener.AdAnalytics
import ui.binding.SearchBarBinding
import fileutil.FileResolver
import app.media.handler.MessageDispatchHandler
import java.io.File

class AddWaterMarkerActivity : BaseActivity() {
    var videoModel:VideosModel?=null
    /**
     * The JVM getter is renamed so it does not clash with Activity's own isResumed() method;
     * onResume and onPause keep it current for loadAd.
     */
    @get:JvmName("isScreenResumed") var isResumed = true
    lateinit var binding:SearchBarBinding
    var pictureUri:Uri?=null
    var videoUri:Uri?=null
    var ishide = false
    /**
     * Registered in a property initializer, so registration happens before the activity starts;
     * only a -1 (RESULT_OK) result carrying a data URI or clipData is resolved and previewed.
     */
    val pickVideoLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == -1 && (result.data?.data != null || result.data?.clipData != null)) {
            val data = result.data
            if (data != null) {
                val resolvedUri = getUriFromLaunchActivity(data)
                if (resolvedUri != null) {
                    videoUri = resolvedUri
                    showVideoPreview(resolvedUri)
                }
            }
        }
    }
    var positiontime = 0
    var hasStarted = false
    var flagUnused = false
    var pageIndex = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hasStarted = true

        // Retrieve video model from the intent
        videoModel = intent.getSerializableExtra("select_video_model") as? VideosModel
        // Cleared here because pickVideo sets it while the chooser is open.
        AdFlags.isPickingFile = false

        // Inflate the layout using view binding
        val viewBinding = SearchBarBinding.inflate(layoutInflater)
        binding=viewBinding
        setContentView(viewBinding.root)
        binding.clearIcon.setOnClickListener(ActionClickListener(this, 4))
        videoModel?.let {
            showVideoPreview(Uri.fromFile(it.videosUri?.let { path -> File(path) }))
        }
        binding.headerLayer.setOnClickListener(ActionClickListener(this, 0))

        binding.suggestLayer.setOnClickListener(ActionClickListener(this,2))
        // Initial tab state: only historyLayer is selected and pageIndex starts at 0.
        binding.historyLayer.isSelected = true
        binding.resultLayer.isSelected = false
        binding.tagLayer.isSelected = false
        binding.filterLayer.isSelected = false
        this.pageIndex = 0
        binding.emptyLayer.isSelected = false

        binding.historyLayer.setOnClickListener(ActionClickListener(this,5))
        binding.resultLayer.setOnClickListener(ActionClickListener(this,6))
        binding.tagLayer.setOnClickListener(ActionClickListener(this,7))
        binding.filterLayer.setOnClickListener(ActionClickListener(this, 8))
        binding.emptyLayer.setOnClickListener(ActionClickListener(this,1))
        binding.footerRow.setOnClickListener(ActionClickListener(this, 3))
    }
    val pickPhotoLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == -1 && (result.data?.data != null || result.data?.clipData != null)) {
            val data2 = result.data
            if (data2 != null) {
                val resolvedUri = getUriFromLaunchActivity(data2)
                if (resolvedUri != null) {
                    pictureUri = resolvedUri
                    // The picture goes into the same searchIcon view that showVideoPreview fills
                    // from the video.
                    Glide.with(this).asDrawable().load(resolvedUri).into(binding.searchIcon)
                }
            }
        }
    }

    val pictureAsyncResolver =
        MessageDispatchHandler(this, Looper.getMainLooper(), 12)

    fun pickVideo() {
        try {
            // Set before launching, and in this class reset only when launching throws or when
            // onCreate runs.
            AdFlags.isPickingFile = true
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.setType("video/*")
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            pickVideoLauncher.launch(Intent.createChooser(intent, "Select the app you want to use"))
        } catch (unused: Exception) {
            AdFlags.isPickingFile = false
        }
    }

    fun showVideoPreview(uri: Uri?) {
        // Stored before the try block, so videoUri keeps the new value even if a view update below
        // throws.
        this.videoUri = uri
        try {

            binding!!.actionRow.setVisibility(View.GONE)
            binding!!.bottomRow.setVisibility(View.VISIBLE)
            Glide.with(this).load(this.videoUri).into(binding!!.searchIcon)
            val resolvePath = FileResolver.resolvePath(uri)
            // Shows just the file name of the resolved path, or clears the title when no path can
            // be resolved.
            binding!!.titleText.setText(if (resolvePath != null) File(resolvePath).getName() else null)
        } catch (unused: Exception) {
        }
    }
    override fun onBackPressed() {
        // The ad and the analytics event run before super.onBackPressed() finishes the activity.
        showInterstitialAd(1940228629703430144L,false,null)
        AdAnalytics.logEvent(
            "xys9qj",
            null as Bundle?
        )
        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        isResumed=false
    }

    var resumeCount = 0
    override fun onResume() {
        super.onResume()
        isResumed=true
        // Counts resumes in a cycle of three
        resumeCount++
        if (resumeCount > 2) {
            resumeCount = 0
        }


        loadAd()
    }


    fun loadAd(){
        // The resume listener is replaced on every call, before any early return.
        AppState.resumeListener = FavoritesCallback(this, 12)
        // With a skip pending, loading goes ahead only when resumeCount is 2, and that resets the
        // counter and clears the flag; without one, an ad already loading blocks a new request.
        if (AdFlags.skipNextAdLoad) {
            if (resumeCount != 2) return
            resumeCount = 0
            AdFlags.skipNextAdLoad = false
        } else if (AdFlags.adLoading) {
            return
        }
        // No ad is requested before onCreate has run or between onPause and onResume.
        if (!isResumed || !hasStarted) {
            return
        }
        showNativeAd(1899274884912386048L, binding.adFrameLat, true, TaskAdapter(this, 10))
    }
    companion object{
        const val INITIAL_POSITION = 0
    }


}
