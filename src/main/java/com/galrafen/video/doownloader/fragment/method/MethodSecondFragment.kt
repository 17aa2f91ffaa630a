/*
 * Shows a static page from the method_second_fragment layout, with no state or listeners.
 * onCreateView returns the inflated root cast to LinearLayout, so any other root type throws
 * ClassCastException. The lifecycle overrides only call super and log under the tag HomeFragment.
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

class MethodSecondFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot stays false because the fragment manager attaches the returned view;
        // passing true would hand back the container instead.
        val mContView = (inflater.inflate(R.layout.method_second_fragment, container, false)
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
