/*
 * Handles clicks on an album entry. Action 0 opens PopularShortActivity. Any other action opens
 * SkitDetailActivity with the album passed as the "skit_model" extra. Both paths then ask the host
 * activity for an interstitial ad, each with its own ad id, and log an analytics event with the
 * album's getUto value, or null when there is no album.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.activity.listener.AdAnalytics;
import com.galrafen.video.doownloader.activity.BaseActivity;
import com.galrafen.video.doownloader.activity.PopularShortActivity;
import com.galrafen.video.doownloader.activity.SkitDetailActivity;
import com.galrafen.video.doownloader.model.ServerSkitModelConfig;

public final class SkitClickListener implements android.view.View.OnClickListener {
    public final int action;
    public final ServerSkitModelConfig.SkitAlbumDetailConfig skit;
    public final SkitSectionAdapter activity;

    public SkitClickListener(SkitSectionAdapter context, ServerSkitModelConfig.SkitAlbumDetailConfig skit, int action) {
        this.action = action;
        this.activity = context;
        this.skit = skit;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                {
                    SkitSectionAdapter host = this.activity;
                    // host.context serves both as a Context and as a BaseActivity, and each use
                    // checks it for null on its own. Because of that, the ad and the analytics
                    // event still run when the screen could not be opened.
                    Context hostContext = host.context;
                    if (hostContext != null) {
                        hostContext.startActivity(new Intent(host.context, PopularShortActivity.class));
                    }

                    BaseActivity context = host.context;
                    if (context != null) {
                        // The ad is requested after the new screen is started, with the flag true
                        // and no callback, so nothing runs when it closes.
                        context.showInterstitialAd(1899078657936068608L, true, null);
                    }

                    ServerSkitModelConfig.SkitAlbumDetailConfig albumDetailConfig = this.skit;
                    // A null album gives a null value in the analytics event rather than an
                    // exception.
                    String skitId = albumDetailConfig != null ? albumDetailConfig.getUto() : null;

                    AdAnalytics.logEvent("s4ndws", skitId);
                    return;
                }
            default:
                {
                    SkitSectionAdapter host = this.activity;
                    Context hostContext = host.context;
                    ServerSkitModelConfig.SkitAlbumDetailConfig albumDetailConfig = this.skit;
                    if (hostContext != null) {
                        Intent intent = new Intent(host.context, SkitDetailActivity.class);
                        // The album config itself is the extra. A null album is passed as a null
                        // extra, and the detail screen must handle that.
                        intent.putExtra("skit_model", albumDetailConfig);
                        hostContext.startActivity(intent);
                    }

                    BaseActivity context = host.context;
                    if (context != null) {
                        // Uses a different ad id from action 0, so the two paths can be told
                        // apart.
                        context.showInterstitialAd(1899275041842008064L, true, null);
                    }

                    String skitId = albumDetailConfig != null ? albumDetailConfig.getUto() : null;

                    AdAnalytics.logEvent("mbwqmf", skitId);
                    return;
                }
        }
    }
}
