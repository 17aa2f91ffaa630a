/*
 * Handles the splash screen's global ad config reply. The text is read as an envelope, the first
 * entry's payload is turned back into JSON and read as ServerAdConfig, and a status of 200 selects
 * the path. Success stores the ad list in the static AdFlags.serverAds and starts
 * SplashInitCoroutine on the activity's lifecycle scope. Any other result records the failure and
 * hands control to onGlobalAdConfigFailed.
 */
package app.activity.listener;

import android.util.Log;

import com.google.gson.Gson;
import com.galrafen.video.doownloader.activity.SplashActivity;
import com.google.gson.reflect.TypeToken;
import com.galrafen.video.doownloader.model.BaseDataModel;
import com.galrafen.video.doownloader.model.ServerAdConfig;

import java.util.List;

import androidx.lifecycle.LifecycleOwnerKt;
import callback.StringResponseListener;
import config.AdFlags;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineStart;

public final class SplashAdConfigResponseListener implements StringResponseListener {
    /**
     * Supplies both the lifecycle scope for the coroutine and the target of the failure callback.
     */
    public final SplashActivity splashActivity;

    public SplashAdConfigResponseListener(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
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
            ServerAdConfig serverAdConfig = gson.fromJson(gson.toJson(payload), new TypeToken<ServerAdConfig>() {}.getType());
            SplashActivity splashActivity;
            if (serverAdConfig != null && serverAdConfig.getFcpjhqxewqj() == 200) {
                // The list is set before the launch below, so it is already in place when the
                // coroutine begins.
                AdFlags.serverAds = serverAdConfig.getXabupurnev();
                // Because the job runs in the activity's lifecycle scope, it is cancelled when the
                // activity is destroyed; Dispatchers.getIO() is passed as the context it runs in.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.splashActivity), Dispatchers.getIO(), CoroutineStart.DEFAULT, new SplashInitCoroutine(this.splashActivity, null, 0));
                Log.d("SplashActivity", "getGlobalAdConfig onResponse: " + (AdFlags.serverAds == null ? null : Integer.valueOf(AdFlags.serverAds.size())));
            } else {
                // Response missing or status not 200
                AdAnalytics.onRequestFailed();
                splashActivity = this.splashActivity;
                // A parsing exception and a failed request end in this call as well.
                splashActivity.onGlobalAdConfigFailed();
            }
        } catch (Exception it2) {
            Log.d("SplashActivity", "getGlobalAdConfig occurs exception: " + it2);
            this.splashActivity.onGlobalAdConfigFailed();
        }
    }

    @Override
    public final void onFailed(String it) {
        Log.d("SplashActivity", "getGlobalAdConfig onFailed: " + it);
        this.splashActivity.onGlobalAdConfigFailed();
    }
}
