/*
 * Shows a static page from the method_third_fragment layout and nothing more. Its root is cast to
 * LinearLayout, and any other root type throws ClassCastException. The remaining callbacks call
 * super and emit debug logs under HomeFragment, the same tag as the other method pages.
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

class MethodThirdFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is not attached here, because the fragment manager adds the returned view to
        // the container.
        val mContView = (inflater.inflate(R.layout.method_third_fragment, container, false)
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
