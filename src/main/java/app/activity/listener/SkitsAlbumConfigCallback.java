/*
 * Handles the skits album config reply with the same two-step Gson parse as the other splash
 * callbacks: the getProhgk payload of the first getKeztvkmx entry is re-serialized and read as a
 * ServerSkitModelConfig. With status 200 from getYgrwso, the list from getPut().getWdl() goes into
 * AdFlags.skitAlbums and SplashActivity.applySkitsAlbumConfig is called. Otherwise prepareRequests
 * runs and requestVideoConfig is called. Exceptions are logged and end the chain at that point.
 */
package app.activity.listener;

import android.util.Log;

import com.google.gson.Gson;
import com.galrafen.video.doownloader.activity.SplashActivity;
import com.google.gson.reflect.TypeToken;
import com.galrafen.video.doownloader.model.BaseDataModel;
import com.galrafen.video.doownloader.model.ServerSkitModelConfig;

import java.util.List;

import callback.StringResponseListener;
import config.AdFlags;

public final class SkitsAlbumConfigCallback implements StringResponseListener {

    public final SplashActivity activity;

    public SkitsAlbumConfigCallback(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final void onResponse(String response) {
        try {
            Log.d("SplashActivity", "initSkitsAlbumConfig onResponse: ".concat(response));
            Gson gson = new Gson();
            BaseDataModel data = gson.fromJson(response, new TypeToken<BaseDataModel>() {}.getType());
            // Stays null unless the data, its list and the first entry are all present; an empty
            // list instead throws at get(0), and the catch logs it.
            Object payload = null;
            if (data != null) {
                List<BaseDataModel.FirstCommonModel> keztvkmx = data.getKeztvkmx();
                if (keztvkmx != null) {
                    BaseDataModel.FirstCommonModel firstModel = keztvkmx.get(0);
                    if (firstModel != null) {
                        payload = firstModel.getProhgk();
                    }
                }
            }
            ServerSkitModelConfig skitModelConfig = gson.fromJson(gson.toJson(payload), new TypeToken<ServerSkitModelConfig>() {}.getType());
            SplashActivity splashActivity = this.activity;
            // A null model and any status other than 200 are handled the same way.
            if (skitModelConfig == null || skitModelConfig.getYgrwso() != 200) {
                AdAnalytics.prepareRequests();
                splashActivity.requestVideoConfig();
                return;
            }
            ServerSkitModelConfig.ServerSecondSkitConfig put = skitModelConfig.getPut();
            // A null getPut sets skitAlbums to null rather than keeping an older list, and
            // applySkitsAlbumConfig still runs afterwards.
            AdFlags.skitAlbums = put != null ? put.getWdl() : null;
            SplashActivity.applySkitsAlbumConfig(splashActivity);
        } catch (Exception e) {
            Log.d("SplashActivity", "initSkitsAlbumConfig occurs exception: " + e);
        }
    }

    @Override
    public final void onFailed(String error) {
        // Request failures are only logged, with no call to requestVideoConfig.
        Log.d("SplashActivity", "initSkitsAlbumConfig onFailed: " + error);
    }
}
