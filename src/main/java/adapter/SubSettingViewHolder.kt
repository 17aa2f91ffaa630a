/*
 * Row holder of exo_styled_sub_settings_list_item (Media3 SubSettingViewHolder): the text and
 * the check mark of the selected row.
 */
package adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.format.dark.video.R

class SubSettingViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    @JvmField val textView: TextView = view.findViewById(R.id.exo_text)
    @JvmField val checkView: View = view.findViewById(R.id.exo_check)
}
