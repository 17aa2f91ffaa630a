/*
 * Handles taps on a download row's pause or favorite button, chosen by actionType. Each tap flips
 * the button's selected state and writes the new state into the row's DownloadVideoModel. The
 * current state is always read from the view, and the model only mirrors it.
 */
package adapter;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.galrafen.video.doownloader.model.DownloadVideoModel;

import downloads.DownloadBinding;

public final class DownloadClickListener implements View.OnClickListener {
    public final DownloadViewHolder holder;
    public final DownloadVideoModel model;
    // 0 toggles the pause state, any other value toggles the favorite state
    public final int actionType;


    public DownloadClickListener(DownloadViewHolder holder, DownloadVideoModel model,int actionType) {
        this.actionType = actionType;
        this.holder = holder;
        this.model = model;
    }

    @Override
    public final void onClick(View view) {
        switch (actionType) {
            case 0:
                DownloadViewHolder holder = this.holder;
                // Logs the selected state before it is flipped, so the logged value is the old
                // one.
                Log.d("DownloadAdapter","onBindViewHolder: " + holder.binding.pauseButton.isSelected());
                View pauseView = holder.binding.pauseButton;
                ImageView pauseButton = (ImageView)pauseView;
                // Example: a selected pause button becomes unselected and setPause(false) is
                // called, while an unselected one becomes selected and setPause(true) is called.
                if(pauseButton.isSelected())
                {
                    pauseButton.setSelected(false);
                    // A null model still lets the button toggle; only the model update is skipped.
                    if(this.model != null)
                    {
                        this.model.setPause(false);
                    }
                }
                else
                {
                    if(this.model != null)
                    {
                        this.model.setPause(true);
                    }
                    pauseButton.setSelected(true);
                }
                break;
            default:
                DownloadBinding binding = this.holder.binding;
                // btnView and favoriteButton are the same view; btnView is only used to read the
                // current state.
                View btnView = (ImageView)binding.favoriteButton;
                ImageView favoriteButton = (ImageView)binding.favoriteButton;
                if(btnView.isSelected())
                {
                    favoriteButton.setSelected(false);
                    if(this.model != null)
                    {
                        this.model.setFavorites(false);
                    }
                }
                else
                {
                    favoriteButton.setSelected(true);
                    if(this.model != null)
                    {
                        this.model.setFavorites(true);
                    }
                }
                break;
        }
    }
}
