package app.activity.listener;

import android.content.Intent;
import android.view.View;

import com.galrafen.video.doownloader.activity.MainShortActivity;
import com.galrafen.video.doownloader.activity.SkitDetailActivity;
import com.galrafen.video.doownloader.model.ServerSkitModelConfig;

import kotlin.Pair;

public final class MainShortSkitClickListener implements View.OnClickListener {
    public final int actionId;
    public final MainShortActivity activity;
    public final Pair skitPair;

    public MainShortSkitClickListener(MainShortActivity mainShortActivity, Pair pair, int actionId) {
        this.actionId = actionId;
        this.activity = mainShortActivity;
        this.skitPair = pair;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ServerSkitModelConfig.SkitAlbumDetailConfig skitAlbumDetailConfig;
        int actionId = this.actionId;
        MainShortActivity mainShortActivity = this.activity;
        Pair pair = this.skitPair;
        switch (actionId) {
            case 0:
                int initialIndex = MainShortActivity.INITIAL_INDEX;
                Intent intent = new Intent(mainShortActivity, (Class<?>) SkitDetailActivity.class);
                if (pair == null || (skitAlbumDetailConfig = (ServerSkitModelConfig.SkitAlbumDetailConfig) pair.getFirst()) == null) {
                    skitAlbumDetailConfig = null;
                }
                intent.putExtra("skit_model", skitAlbumDetailConfig);
                mainShortActivity.startActivity(intent);
                mainShortActivity.showInterstitialAd(1899078657936068608L, true, null);
                return;
            default:
                int otherInitialIndex = MainShortActivity.INITIAL_INDEX;
                Intent intent2 = new Intent(mainShortActivity, (Class<?>) SkitDetailActivity.class);
                if (pair == null || (skitAlbumDetailConfig = (ServerSkitModelConfig.SkitAlbumDetailConfig) pair.getFirst()) == null) {
                    skitAlbumDetailConfig = null;
                }
                intent2.putExtra("skit_model", skitAlbumDetailConfig);
                mainShortActivity.startActivity(intent2);
                mainShortActivity.showInterstitialAd(1899078657936068608L, true, null);
                return;
        }
    }
}
