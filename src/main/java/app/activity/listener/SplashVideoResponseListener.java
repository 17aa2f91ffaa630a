/*
 * Handles the server reply for the splash screen's video list. The text is passed with its
 * TypeToken type to gson.fromJson and cast to a BaseDataModel envelope. The first entry's payload is
 * turned back into JSON and read again as ServerVideosConfig, and a status of 200 decides the
 * outcome. On success the list lands in the static AdFlags.serverVideos, where other code can read
 * it; otherwise the failure is counted and the activity moves on to requestLanguageConfig.
 */
package app.activity.listener;

import android.util.Log;

import com.google.gson.Gson;
import com.galrafen.video.doownloader.activity.SplashActivity;
import com.google.gson.reflect.TypeToken;
import com.galrafen.video.doownloader.model.BaseDataModel;
import com.galrafen.video.doownloader.model.ServerVideosConfig;

import java.util.List;

import callback.StringResponseListener;
import config.AdFlags;

public final class SplashVideoResponseListener implements StringResponseListener {
    /**
     * Kept only so the failure path can continue the splash sequence on this activity.
     */
    public final SplashActivity splashActivity;

    public SplashVideoResponseListener(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public final void onResponse(String it) {
        try {
            Log.d("SplashActivity", "getServerVideo onResponse: ".concat(it));
            Gson gson = new Gson();
            BaseDataModel fromJson = gson.fromJson(it, new TypeToken<BaseDataModel>() {}.getType());
            List<BaseDataModel.FirstCommonModel> commonModels;
            BaseDataModel.FirstCommonModel firstModel;
            Object payload;
            // Any step of this chain may be null and then leaves the payload null; an empty list
            // makes get(0) throw, which the catch below logs.
            if (fromJson != null && (commonModels = fromJson.getKeztvkmx()) != null && (firstModel = commonModels.get(0)) != null) {
                payload = firstModel.getProhgk();
            } else {
                payload = null;
            }
            // The payload is converted back to JSON text so it can be read again with a concrete
            // type; a null payload becomes the text "null".
            ServerVideosConfig serverVideosConfig = gson.fromJson(gson.toJson(payload), new TypeToken<ServerVideosConfig>() {}.getType());
            SplashActivity splashActivity;
            if (serverVideosConfig != null && serverVideosConfig.getGmrgcem() == 200) {
                ServerVideosConfig.ServerSecondVideosConfig secondConfig = serverVideosConfig.getOjqscv();
                // A missing second config stores null rather than keeping an earlier list.
                AdFlags.serverVideos = secondConfig != null ? secondConfig.getRqbicjj() : null;
                Log.d("SplashActivity", "getServerVideo onResponse: " + (AdFlags.serverVideos == null ? null : Integer.valueOf(AdFlags.serverVideos.size())));
            } else {
                // Response missing or status not 200
                AdAnalytics.onRequestFailed();
                splashActivity = this.splashActivity;
                // The splash sequence continues from this listener only on this path; an exception
                // skips both branches, so nothing further is requested here.
                splashActivity.requestLanguageConfig();
            }
        } catch (Exception it2) {
            Log.d("SplashActivity", "getServerVideo occurs exception: " + it2);
        }

    }

    @Override
    public final void onFailed(String it) {
        Log.d("SplashActivity", "getGlobalAppConfig onFailed: " + it);
    }
}
