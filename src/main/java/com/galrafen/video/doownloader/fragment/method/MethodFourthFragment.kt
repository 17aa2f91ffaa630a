/*
 * Shows a static page from the method_fourth_fragment layout and has no behaviour of its own. The
 * inflated root must be a LinearLayout, or the cast throws ClassCastException. onViewCreated only
 * calls super, and the resume, pause and destroy-view callbacks log under HomeFragment.
 */
package com.galrafen.video.doownloader.fragment.method

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.format.dark.video.R

class MethodFourthFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is inflated with attachToRoot false, since the fragment manager inserts the
        // returned view into the container.
        val mContView = (inflater.inflate(R.layout.method_fourth_fragment, container, false)
            ?: throw NullPointerException("rootView")) as LinearLayout

        return mContView

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        Log.d("HomeFragment", "onResume: ")
    }

    override fun onPause() {
        super.onPause()
        Log.d("HomeFragment", "onPause: ")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log.d("HomeFragment", "onDestroyView: ")
    }
}
