/*
 * Shows a static page from the method_fst_fragment layout and has no logic of its own.
 * onCreateView inflates the layout and casts its root to LinearLayout, so a root of any other type
 * fails with ClassCastException. The other callbacks call super and write debug lines under the
 * tag HomeFragment.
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

class MethodFirstFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val mContView = (inflater.inflate(R.layout.method_fst_fragment, container, false)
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
