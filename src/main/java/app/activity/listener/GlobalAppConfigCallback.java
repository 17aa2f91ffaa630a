/*
 * Handles the reply to SplashActivity's global app config request. Gson parses the raw string into
 * a BaseDataModel, and the getProhgk value of the first getKeztvkmx entry is turned back into JSON
 * and parsed again as a GlobalAppConfigModel. On status 200 it stores getUlgpdrmq in
 * AdFlags.globalConfig and launches SplashInitCoroutine stage 1 in the activity's lifecycle scope.
 * Any other status, or a null model, calls prepareRequests and then requestPlansConfig. Exceptions
 * are caught and logged, and a failed request is only logged.
 */
package app.activity.listener;

import android.util.Log;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import com.google.gson.Gson;
import com.galrafen.video.doownloader.activity.SplashActivity;
import com.google.gson.reflect.TypeToken;
import com.galrafen.video.doownloader.model.BaseDataModel;
import com.galrafen.video.doownloader.model.GlobalAppConfigModel;

import java.util.List;

import callback.StringResponseListener;
import config.AdFlags;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class GlobalAppConfigCallback implements StringResponseListener {

    public final SplashActivity activity;

    public GlobalAppConfigCallback(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final void onResponse(String response) {
        try {
            Log.d("SplashActivity", "getGlobalAppConfig onResponse: ".concat(response));
            Gson gson = new Gson();
            BaseDataModel data = gson.fromJson(response, new TypeToken<BaseDataModel>() {}.getType());
            // Stays null when the data, its list or the first entry is null; Gson.toJson then
            // gives the text null for fromJson to parse.
            Object payload = null;
            if (data != null) {
                List<BaseDataModel.FirstCommonModel> keztvkmx = data.getKeztvkmx();
                if (keztvkmx != null) {
                    // An empty list makes get(0) throw, and the catch below turns that into a log
                    // line with no fallback request.
                    BaseDataModel.FirstCommonModel firstModel = keztvkmx.get(0);
                    if (firstModel != null) {
                        payload = firstModel.getProhgk();
                    }
                }
            }
            // The round trip through JSON turns the untyped payload into a typed
            // GlobalAppConfigModel without needing to know its runtime class.
            GlobalAppConfigModel configModel = gson.fromJson(gson.toJson(payload), new TypeToken<GlobalAppConfigModel>() {}.getType());
            SplashActivity splashActivity = this.activity;
            if (configModel == null || configModel.getXjketihqqqguw() != 200) {
                AdAnalytics.prepareRequests();
                splashActivity.requestPlansConfig();
                return;
            }
            // Set before the launch below, so the value is already in AdFlags when stage 1 runs.
            AdFlags.globalConfig = configModel.getUlgpdrmq();
            LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(splashActivity);
            // Stage 1 applies the global app config and then runs the splash-ad check.
            BuildersKt.launch(lifecycleScope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new SplashInitCoroutine(splashActivity, null, 1));
        } catch (Exception e) {
            Log.d("SplashActivity", "getGlobalAppConfig occurs exception: " + e);
        }
    }

    @Override
    public final void onFailed(String error) {
        // Only logs; unlike a non-200 reply, a failed request does not go on to
        // requestPlansConfig.
        Log.d("SplashActivity", "getGlobalAppConfig onFailed: " + error);
    }
}
