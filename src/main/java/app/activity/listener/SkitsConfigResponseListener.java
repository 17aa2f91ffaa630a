/*
 * Processes the detail reply for one skits album. The reply is read as an envelope, the first
 * entry's payload is re-serialized and read as ServerSkitsDetailModel, and a status of 200 decides
 * the path. Success writes the nested list into the albumConfig given at construction, so the
 * change is visible to anyone else holding that object. Failure counts the error and asks
 * SplashActivity to request the detail configs again.
 */
package app.activity.listener;

import android.util.Log;

import com.google.gson.Gson;
import com.galrafen.video.doownloader.activity.SplashActivity;
import com.google.gson.reflect.TypeToken;
import com.galrafen.video.doownloader.model.BaseDataModel;
import com.galrafen.video.doownloader.model.ServerSkitModelConfig;
import com.galrafen.video.doownloader.model.ServerSkitsDetailModel;

import java.util.List;

import callback.StringResponseListener;

public final class SkitsConfigResponseListener implements StringResponseListener {
    /**
     * One listener serves one album; this object is mutated in place rather than replaced.
     */
    public final ServerSkitModelConfig.SkitAlbumDetailConfig albumConfig;
    public final SplashActivity activity;
    public SkitsConfigResponseListener(ServerSkitModelConfig.SkitAlbumDetailConfig albumConfig, SplashActivity activity) {
        this.albumConfig = albumConfig;
        this.activity = activity;
    }

    @Override
    public final void onResponse(String it) {
        try {
            Gson gson = new Gson();
            BaseDataModel fromJson = gson.fromJson(it, new TypeToken<BaseDataModel>() {}.getType());
            List<BaseDataModel.FirstCommonModel> commonModels;
            BaseDataModel.FirstCommonModel firstModel;
            Object payload;
            if (fromJson != null && (commonModels = fromJson.getKeztvkmx()) != null && (firstModel = commonModels.get(0)) != null) {
                payload = firstModel.getProhgk();
            } else {
                payload = null;
            }
            ServerSkitsDetailModel serverSkitsDetailModel = gson.fromJson(gson.toJson(payload), new TypeToken<ServerSkitsDetailModel>() {}.getType());
            if (serverSkitsDetailModel != null && serverSkitsDetailModel.getPxpjep() == 200) {
                // When getZeapyj is null, the album's list is set to null, clearing any value it
                // had.
                this.albumConfig.setAllSkitsModel3(serverSkitsDetailModel.getZeapyj() == null ? null : serverSkitsDetailModel.getZeapyj().getKeb());
                Log.d("SplashActivity", "initAllSkitsConfig onResponse size: " + (this.albumConfig.getAllSkitsModel3() == null ? null : Integer.valueOf(this.albumConfig.getAllSkitsModel3().size())) + " name: " + this.albumConfig.getUto());
            } else {
                // Response missing or status not 200
                AdAnalytics.onRequestFailed();
                // The new request is made through the activity rather than this listener; a parse
                // exception skips it and is only logged.
                SplashActivity.requestSkitsDetailConfigs(this.activity);
            }
        } catch (Exception it2) {
            Log.d("SplashActivity", "initAllSkitsConfig occurs exception: " + it2);
        }
    }

    @Override
    public final void onFailed(String it) {
        Log.d("SplashActivity", "initAllSkitsConfig onFailed: " + it);
    }
}
