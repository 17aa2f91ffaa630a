/*
 * Shows the favorite videos as a two-column grid under a native ad slot, or an empty-state panel
 * when there are none. onCreateView checks six views and builds the ReferenceCleaner binding.
 * onViewCreated wires the click listeners and fills the grid from loadVideos, which filters the
 * shared AdFlags.allVideos list. Every onResume steps a counter and calls showAd. showAd records a
 * pending ActionCallback in AppState, then requests the ad only if the shared AdFlags state, the
 * resume and create flags, and the host type all allow it.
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
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.FavoritesAdapter
import app.dispatch.EmptyStateBinding
import app.dispatch.MultiHolder
import app.dispatch.ReferenceCleaner
import app.media.handler.MessageDispatchHandler
import app.ui.listeners.MainMenuClickListener
import app.ui.listeners.VideoFragmentClickListener
import callback.ActionCallback
import com.format.dark.video.R
import com.galrafen.video.doownloader.activity.BaseActivity
import com.galrafen.video.doownloader.model.VideosModel
import filter.FavoriteStreamFilter
import java.util.stream.Collectors
import config.AdFlags
import state.AppState

class VideoFragment : Fragment() {

    lateinit var binding: ReferenceCleaner
    var adapter: FavoritesAdapter? = null
    /**
     * Cleared in onPause and set in onResume; showAd requests an ad only while it is true.
     */
    var isPageResumed = true
    var fragmentCreated = false
    var adLoading = false

    /** MultiHolder (kind 27) writes these two flags under its own names. */
    var started: Boolean
        get() = adLoading
        set(value) { adLoading = value }
    var paused: Boolean
        get() = fragmentCreated
        set(value) { fragmentCreated = value }

    /**
     * Private to each instance, so every fragment keeps its own count while the AdFlags state is
     * shared.
     */
    private var onResumeCount: Int = 0
    /**
     * Runs on the main looper; entries posted with this fragment as token are cleared in
     * onDestroyView.
     */
    val handler = MessageDispatchHandler(this, Looper.getMainLooper(), 8)

    fun loadAd(){
        // Assigned before any check, so every call records the callback even when no ad is
        // requested.
        AppState.pendingAction = ActionCallback(this, 29)
        // While the flag is set, wait until the resume counter reaches 2 before clearing it
        if (AdFlags.returnFromAd){
            if (onResumeCount!= 2) return
            onResumeCount = 0
            AdFlags.returnFromAd = false
        }else if (AdFlags.adLocked) return

        // Within this class, isCreated is only set, in onCreate. This check therefore mostly
        // depends on the page being resumed.
        if (isPageResumed && fragmentCreated){
            val adUnitId: Long = 1899080230020845568
            // A host that is not a BaseActivity ends the call without requesting anything.
            val find = if (activity is BaseActivity) {
                            activity as BaseActivity
                        } else {
                            null
                        } ?: return
            // The ad goes into the ad_frame_lat FrameLayout held by the binding; MultiHolder
            // receives 27, this fragment and the host.
            find.showNativeAd(adUnitId, binding.adFrameLat,true, MultiHolder(27, this,
                find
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
        val v = inflater.inflate(R.layout.video_fragment, container, false)
        // id always holds the view currently being looked up, so the single throw at the end names
        // the first missing view. For example, if fav_recycle_view is absent, id is
        // R.id.fav_recycle_view when the message is built.
        var id = R.id.ad_frame_lat
        val adFrameLat = ViewBindings.findChildViewById<FrameLayout>(v, R.id.ad_frame_lat)
        if (adFrameLat!= null){
            id = R.id.empty_view
            val emptyView = ViewBindings.findChildViewById<View>(v, R.id.empty_view)
            if (emptyView!= null){
                val bindEmpty = EmptyStateBinding.bind(emptyView)
                id = R.id.fav_recycle_view
                val favRecycleView = ViewBindings.findChildViewById<RecyclerView>(v, R.id.fav_recycle_view)
                if (favRecycleView!= null){
                    id = R.id.go_local_video_lat
                    val goLocalVideoLat = ViewBindings.findChildViewById<RelativeLayout>(v, R.id.go_local_video_lat)
                    if (goLocalVideoLat != null){
                        // ic_arrow_go_video and ic_local_video are checked for presence only. The
                        // binding is built without them, yet a layout lacking either still fails.
                        id = R.id.ic_arrow_go_video
                        val icArrowGoVideo = ViewBindings.findChildViewById<ImageView>(v, R.id.ic_arrow_go_video)
                        if (icArrowGoVideo!= null){
                            id = R.id.ic_local_video
                            val icLocalVideo = ViewBindings.findChildViewById<ImageView>(v, R.id.ic_local_video)
                            if (icLocalVideo!= null){
                                // The root must be a RelativeLayout or the cast throws
                                // ClassCastException.
                                binding = ReferenceCleaner(v as RelativeLayout, adFrameLat, bindEmpty, favRecycleView, goLocalVideoLat)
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
        // Drops callbacks and messages posted with this fragment as token once the view is torn
        // down.
        handler.removeCallbacksAndMessages(this)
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
        // With the wrap below, the counter goes 1, 2, 0, and showAd reads it straight after.
        onResumeCount ++
        if (onResumeCount > 2) onResumeCount = 0
        loadAd()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        var listActivity:BaseActivity? = null
        val listFragment = this

        var activity = if (this.activity is BaseActivity) this.activity as BaseActivity else null

        // The two VideoFragmentClickListener instances take the same two arguments in swapped
        // order.
        binding.goLocalVideoLat.setOnClickListener(VideoFragmentClickListener(activity,listFragment))
        binding.emptyState.actionLayout.setOnClickListener(VideoFragmentClickListener(listFragment,activity))

        if (this.activity is BaseActivity) listActivity = this.activity as BaseActivity

        // Runs on every view creation, so the grid reflects the favorite flags at that moment.
        val list = loadVideos()
        if (list.isEmpty()) {
            binding.favRecycleView.visibility = View.GONE
            binding.emptyState.root.visibility = View.VISIBLE
            // A view holds one click listener, so this replaces the VideoFragmentClickListener set
            // above. With a non-empty list that earlier listener stays, but its panel is hidden.
            binding.emptyState.actionLayout.setOnClickListener(MainMenuClickListener(listActivity,4))
        } else {
            binding.favRecycleView.visibility = View.VISIBLE
            binding.emptyState.root.visibility = View.GONE
            // Unlike the skit grid, this adapter also receives the fragment itself.
            adapter = FavoritesAdapter().apply {
                this.activity = listActivity
                this.items = list
                this.fragment = listFragment
            }
            binding.favRecycleView.layoutManager = GridLayoutManager(context, 2)
            binding.favRecycleView.adapter = adapter
        }
    }

    companion object {
        /**
         * Builds a new list on each call from AdFlags.allVideos. It keeps only items that pass a
         * FavoriteStreamFilter built from the isFavorite check and 11. An empty source or no
         * favorites gives an empty list, which leads to the empty state.
         */
        fun loadVideos(): MutableList<VideosModel> {
            return AdFlags.allVideos.stream().filter(FavoriteStreamFilter({ obj: VideosModel -> obj.isFavorite }, 11)).collect(
                Collectors.toList()
            )
        }
    }
}
