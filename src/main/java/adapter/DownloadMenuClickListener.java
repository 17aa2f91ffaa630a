/*
 * Handles taps on a favorites row menu through the FavoritesAdapter's activity, either opening a
 * delete dialog or calling showInterstitialAd with a ModelEvent callback, depending on actionType.
 */
package adapter;

import android.view.View;

import com.galrafen.video.doownloader.activity.BaseActivity;
import com.galrafen.video.doownloader.model.DownloadVideoModel;

import app.dispatch.ConnectionPool;
import app.dispatch.ModelEvent;

public final class DownloadMenuClickListener implements View.OnClickListener{
    public final FavoritesAdapter holder;
    public final DownloadVideoModel model;
    // 0 asks for deletion, any other value goes through an interstitial ad first
    public final int actionType;

    public DownloadMenuClickListener(FavoritesAdapter holder, DownloadVideoModel model, int actionType) {
        this.actionType = actionType;
        this.holder = holder;
        this.model = model;
    }

    @Override
    public final void onClick(View view) {
        FavoritesAdapter holder = this.holder;
        switch (actionType)
        {
            case 0:
                // The activity is read at click time, and if it is null the tap is ignored.
                BaseActivity activity = holder.activity;
                if(activity != null)
                {
                    // The ConnectionPool built with code 8 carries the model and the adapter into
                    // the delete dialog.
                    activity.showDeleteDialog(new ConnectionPool(8,model,holder));
                }
                break;
            default:
                BaseActivity activity2 = holder.activity;
                if(activity2 != null)
                {
                    // The fixed long and the false flag are passed through unchanged, and the
                    // ModelEvent built with code 9 holds the adapter and the model.
                    activity2.showInterstitialAd(1899080700580335616L, false,
                            new ModelEvent(9, holder, model));
                }
                break;
        }
    }
}
