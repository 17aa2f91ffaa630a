/*
 * Routes a click on a SearchActivity view by actionId: 0 calls onBackPressed and every other value
 * calls openDownloadMethod.
 */
package app.activity.listener;

import android.view.View;

import com.galrafen.video.doownloader.activity.SearchActivity;

public final class SearchClickListener implements View.OnClickListener {
    public final int actionId;
    public final SearchActivity activity;

    public SearchClickListener(SearchActivity searchActivity, int actionId) {
        this.actionId = actionId;
        this.activity = searchActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int actionId = this.actionId;
        SearchActivity searchActivity = this.activity;
        // There is no separate case for 1, so any non-zero id, negative ones too, takes the
        // default branch to the download method.
        switch (actionId) {
            case 0:
                int backIndex = SearchActivity.defaultIndex;
                searchActivity.onBackPressed();
                return;
            default:
                int openIndex = SearchActivity.defaultIndex;
                searchActivity.openDownloadMethod();
                return;
        }
    }
}
