/*
 * Lists demo videos found under the app's files directory in a two-column grid, next to a native
 * ad slot and an add_water_marker row. That row gets its click listener whether or not the list is
 * empty. onCreateView checks six views and builds a WaterMarkerFragmentBinding, whose fields
 * onViewCreated reads. The ad flow matches VideoFragment's: each onResume steps a two-value counter and
 * calls showAd. showAd stores a pending ActionCallback and asks a BaseActivity host for a native
 * ad only when the AdFlags state, the resume flag and the create flag allow it.
 */
package com.galrafen.video.doownloader.fragment

import android.os.Bundle
import android.os.Looper
import androidx.viewbinding.ViewBindings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.ClickListener
import adapter.DemoVideoAdapter
import app.dispatch.EmptyStateBinding
import app.media.handler.MessageDispatchHandler
import app.ui.listeners.MainMenuClickListener
import callback.AdSlotListener
import com.format.dark.video.R
import ui.binding.WaterMarkerFragmentBinding
import com.galrafen.video.doownloader.activity.BaseActivity
import com.galrafen.video.doownloader.model.VideosModel
import appcontext.AppContextProvider
import java.io.File
import java.util.ArrayList
import config.AdFlags
import callback.ActionCallback
import state.AppState

class WaterMarkerFragment : Fragment() {

    lateinit var binding: WaterMarkerFragmentBinding
    var adapter: DemoVideoAdapter? = null

    var isPageResumed = true
    var fragmentCreated = false
    var adLoading = false

    /**
     * Per-instance counter; onResume moves it from 0 to 1 and then wraps it back to 0 on reaching
     * 2.
     */
    private var onResumeCount: Int = 0
    /**
     * Main-looper handler; entries posted with this fragment as token are removed in
     * onDestroyView.
     */
    val h = MessageDispatchHandler(this, Looper.getMainLooper(), 9)

    fun loadAd(){
        // Stored before the checks, so each call records the callback even when the ad is skipped.
        AppState.pendingAction = ActionCallback(this, 26)
        // While the flag is set, wait until the resume counter reaches 2 before clearing it
        if (AdFlags.returnFromAd){
            if (onResumeCount!= 2) return
            onResumeCount = 0
            AdFlags.returnFromAd = false
        }else if (AdFlags.adLocked) return

        if (isPageResumed && fragmentCreated){
            val adUnitId: Long = 1899080230020845568
            val find = if (activity is BaseActivity) {
                            activity as BaseActivity
                        } else {
                            null
                        } ?: return
            // AdSlotListener receives this fragment, the host and 24.
            find.showNativeAd(adUnitId, binding.adFrameLat,true, AdSlotListener(this,
                find,24
            ))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d("BrowserFragment","onCreate: ")
        fragmentCreated = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Log.d("BrowserFragment","onCreateView: ")
        var v = inflater.inflate(R.layout.water_marker_fragment, container, false)
        // id tracks the view being looked up, so the throw at the end names the first one missing.
        // For example, if add_water_marker is absent, the message names R.id.add_water_marker.
        var id = R.id.ad_frame_lat
        val adFrameLat = ViewBindings.findChildViewById<FrameLayout>(v, R.id.ad_frame_lat)
        if (adFrameLat!= null){
            id = R.id.add_water_marker
            val addWaterMarker = ViewBindings.findChildViewById<LinearLayout>(v, R.id.add_water_marker)
            if (addWaterMarker != null){
                id = R.id.demo_video_recycle_view
                val demoVideoRecycleView = ViewBindings.findChildViewById<RecyclerView>(v, R.id.demo_video_recycle_view)
                if (demoVideoRecycleView!= null){
                    id = R.id.empty_view
                    val emptyView = ViewBindings.findChildViewById<View>(v, R.id.empty_view)
                    if (emptyView!= null){
                        val bindEmpty = EmptyStateBinding.bind(emptyView)
                        id = R.id.ic_title
                        // ic_title and title_lat are checked for presence only. The binding is
                        // built from the root, ad frame, add_water_marker row, grid, empty-state
                        // binding and 7.
                        val icTitle = ViewBindings.findChildViewById<ImageView>(v, R.id.ic_title)
                        if (icTitle!= null){
                            id = R.id.title_lat
                            val titleLat = ViewBindings.findChildViewById<RelativeLayout>(v, R.id.title_lat)
                            if (titleLat!= null){
                                // The root must be a RelativeLayout or this cast throws
                                // ClassCastException.
                                binding = WaterMarkerFragmentBinding(v as RelativeLayout, adFrameLat, addWaterMarker, demoVideoRecycleView, bindEmpty, 7)
                                return binding.root
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: "+v.resources.getResourceName(id))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log.d("BrowserFragment","onDestroyView: ")
        h.removeCallbacksAndMessages(this)
    }

    override fun onPause() {
        super.onPause()
        isPageResumed = false
        Log.d("BrowserFragment","onPause: ")
    }

    override fun onResume() {
        super.onResume()
        isPageResumed = true
        Log.d("BrowserFragment","onResume: ")
        onResumeCount ++
        if (onResumeCount > 2) onResumeCount = 0
        loadAd()
    }

    var selectedVideo: VideosModel? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        var listActivity:BaseActivity? = null
        var activity = if (this.activity is BaseActivity) this.activity as BaseActivity else null
        if (this.activity is BaseActivity) listActivity = this.activity as BaseActivity
        // Created with selectedPosition -1 before the branch. On the empty path it exists but this
        // method does not attach it to the grid.
        adapter = DemoVideoAdapter().apply {
            this.selectedPosition = -1
        }
        // loadDemoVideos scans the folder here and again below, so the adapter receives the second
        // scan's result.
        if (loadDemoVideos().isEmpty()) {
            binding.emptyView.root.visibility = View.VISIBLE
            binding.demoVideoRecycleView.visibility = View.GONE
            binding.emptyView.actionLayout.setOnClickListener(MainMenuClickListener(listActivity,6))
        } else {
            binding.emptyView.root.visibility = View.GONE
            binding.demoVideoRecycleView.visibility = View.VISIBLE

            // adapter is a nullable property, hence the safe calls. resolutions receives the host,
            // null when it is not a BaseActivity, and context receives this fragment.
            adapter.apply {
                this?.videos = loadDemoVideos()
                this?.resolutions = listActivity
                this?.context = this@WaterMarkerFragment
            }
            binding.demoVideoRecycleView.layoutManager = GridLayoutManager(context, 2)
            binding.demoVideoRecycleView.adapter = adapter
        }
        binding.addWaterMarker.setOnClickListener(ClickListener(16,this@WaterMarkerFragment,activity))
    }

    companion object {
        /**
         * Returns a new list with one VideosModel per file that listFiles finds in the
         * demo_video folder. Each entry's absolute path becomes videosUri and its full name
         * becomes videoTitle, extension included, so clip.mp4 is titled clip.mp4.
         */
        fun loadDemoVideos(): ArrayList<VideosModel> {
            val demoVideoList = ArrayList<VideosModel>()
            // The folder path is filesDir's absolute path joined to demo_video with a slash.
            val file = File((AppContextProvider.getContext().filesDir.absolutePath) + "/" + "demo_video")
            for (file2 in file.listFiles().orEmpty()) {
                val videosModel = VideosModel()
                videosModel.videosUri = file2.absolutePath
                videosModel.videoTitle = file2.name
                // List order follows the order of the entries returned, with no sorting here; no
                // entries give an empty list and the empty state.
                demoVideoList.add(videosModel)
            }
            return demoVideoList
        }
    }
}
