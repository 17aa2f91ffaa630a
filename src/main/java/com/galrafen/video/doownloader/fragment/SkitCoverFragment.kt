/*
 * Shows a list of VideosModel items as a two-column grid, or an empty-state panel when that list
 * is empty. onCreateView inflates the layout, requires the empty-state view and the grid, and
 * stores them in the ModelEvent binding. onViewCreated reads that binding, so it depends on
 * onCreateView having run first. The host is passed to the adapter and to the empty-state listener
 * only when it is a BaseActivity; otherwise null is passed.
 */
package com.galrafen.video.doownloader.fragment

import android.os.Bundle
import androidx.viewbinding.ViewBindings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.SkitCoverAdapter
import app.dispatch.EmptyStateBinding
import app.dispatch.ModelEvent
import app.ui.listeners.MainMenuClickListener
import com.format.dark.video.R
import com.galrafen.video.doownloader.activity.BaseActivity
import com.galrafen.video.doownloader.model.ServerSkitModelConfig

/**
 * skits is stored as given and assigned directly to the adapter's items in onViewCreated.
 */
class SkitCoverFragment(private val skits: MutableList<ServerSkitModelConfig.SkitAlbumDetailConfig>?) : Fragment() {

    /**
     * Assigned only in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException, as lateinit does.
     */
    lateinit var binding: ModelEvent
    var adapter: SkitCoverAdapter? = null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {
            val v = inflater.inflate(R.layout.skit_cover_fragment, container, false)
            // A null result means the layout lacks empty_view. Creation then fails with that
            // resource name in the message instead of returning a partly built view.
            val emptyView = ViewBindings.findChildViewById<View>(v, R.id.empty_view)
            if (emptyView != null) {
                val bindEmpty = EmptyStateBinding.bind(emptyView)
                val skitCoverRecycle = ViewBindings.findChildViewById<RecyclerView>(v, R.id.skit_cover_recycle)
                if (skitCoverRecycle != null) {
                    // The root is cast to RelativeLayout, so the layout's top-level element must
                    // be one or this throws ClassCastException.
                    binding = ModelEvent((v as RelativeLayout), bindEmpty, skitCoverRecycle)
                    return binding.root
                }
                throw NullPointerException("Missing required view with ID: "+v.getResources().getResourceName(R.id.skit_cover_recycle))
            }
            throw NullPointerException("Missing required view with ID: "+v.getResources().getResourceName(R.id.empty_view))
        }

        override fun onPause() {
                    super.onPause()
                    Log.d("SkitFragment","onPause: ")
                }

                override fun onResume() {
                    super.onResume()
                    Log.d("SkitFragment","onResume: ")
                }

        override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
            super.onViewCreated(v, savedInstanceState)
            var  listActivity:BaseActivity? = null
            if (this.activity is BaseActivity){
                listActivity = this.activity as BaseActivity
            }
            // A missing list still shows the (empty) grid; only an empty list shows the empty state
            if (skits != null && skits.isEmpty()) {
                binding.recycler.visibility = View.GONE
                binding.emptyState.root.visibility = View.VISIBLE
                // listActivity is null when the host is not a BaseActivity, and the listener
                // receives it that way along with 3.
                binding.emptyState.actionLayout.setOnClickListener(MainMenuClickListener(listActivity,3))
            } else {
                binding.recycler.visibility = View.VISIBLE
                binding.emptyState.root.visibility = View.GONE
                adapter = SkitCoverAdapter().apply {
                    this.activity = listActivity
                    this.items = skits
                }
                // Two columns. When skits is null, the grid is still shown and the adapter's items
                // are null.
                binding.recycler.layoutManager = GridLayoutManager(context, 2)
                binding.recycler.adapter = adapter
            }
        }
}
