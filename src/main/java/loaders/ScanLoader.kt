package loaders

import androidx.appcompat.widget.SearchView
import com.galrafen.video.doownloader.activity.SearchActivity

/** Query listener of SearchActivity: every text change and submit re-filters the list. */
class ScanLoader(val activity: SearchActivity, val kind: Int) : SearchView.OnQueryTextListener {
    override fun onQueryTextSubmit(query: String?): Boolean {
        SearchActivity.applyFilter(activity, query)
        return true
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        SearchActivity.applyFilter(activity, newText)
        return true
    }
}
