/*
 * Clicks of AddWaterMarkerActivity: 0 picks the video, 2 picks the watermark picture, 4 goes back,
 * 5/6/7/8/1 choose the position (centre, top-right, bottom-left, top-left, bottom-right), and 3
 * starts the watermark job in WaterMarkerReportActivity.
 */
package common

import android.content.Intent
import android.view.View
import android.widget.Toast
import config.AdFlags
import com.galrafen.video.doownloader.activity.AddWaterMarkerActivity
import com.galrafen.video.doownloader.activity.WaterMarkerReportActivity
import watermark.WatermarkRequest

/**
 * The action code is fixed per listener, so each button gets its own instance.
 */
class ActionClickListener(private val activity: AddWaterMarkerActivity, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> activity.pickVideo()
            2 -> {
                try {
                    // This is set before the picker opens so that coming back from it is not
                    // treated as a return to the app; it is cleared here only if the launch
                    // throws.
                    AdFlags.isPickingFile = true
                    val intent = Intent(Intent.ACTION_GET_CONTENT)
                    intent.setType("image/*")
                    intent.addCategory(Intent.CATEGORY_OPENABLE)
                    activity.pickPhotoLauncher.launch(Intent.createChooser(intent, "Select the app you want to use"))
                } catch (e: Exception) {
                    AdFlags.isPickingFile = false
                }
            }
            4 -> activity.onBackPressed()
            3 -> {
                // Only the video is required; the picture and the mark text may be null.
                if (activity.videoUri == null) {
                    Toast.makeText(activity, "Select a video first", Toast.LENGTH_SHORT).show()
                    return
                }
                val request = WatermarkRequest()
                request.videoUri = activity.videoUri
                request.imageUri = activity.pictureUri
                request.markText = activity.binding.searchInput.text?.toString()
                request.labelPosition = activity.pageIndex
                // The request goes to the report screen through the shared global, so it must be
                // set before that screen starts.
                AdFlags.pendingModel = request
                activity.startActivity(Intent(activity, WaterMarkerReportActivity::class.java))
            }
            else -> {
                // Action 5 maps to 0 (centre), 6 to 1, 7 to 2, 8 to 3, and any other code, in
                // practice 1, maps to 4 (bottom-right).
                val index = when (action) { 5 -> 0; 6 -> 1; 7 -> 2; 8 -> 3; else -> 4 }
                activity.pageIndex = index
                val tabs = listOf(activity.binding.historyLayer, activity.binding.resultLayer, activity.binding.tagLayer,
                    activity.binding.filterLayer, activity.binding.emptyLayer)
                // The list order matches the index, so exactly one layer is selected: index 2
                // selects tagLayer.
                tabs.forEachIndexed { i, tab -> tab.isSelected = i == index }
            }
        }
    }
}
