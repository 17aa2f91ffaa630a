/*
 * Handles the reply to sendInstallInfo. The reply is parsed in two Gson steps into a LogModel.
 * Status 200 from getBbhdzmvw writes is_install = true to the given SharedPreferences. Any other
 * status, or a null model, runs prepareRequests and then calls sendInstallInfo again, at most
 * MAX_RESENDS times in a row, so a server that never answers 200 is not asked without end.
 * Exceptions while parsing are dropped without a log, and a failed request is only logged.
 */
package app.activity.listener;

import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.galrafen.video.doownloader.activity.SplashActivity;
import com.google.gson.reflect.TypeToken;
import com.galrafen.video.doownloader.model.BaseDataModel;
import com.galrafen.video.doownloader.model.LogModel;

import java.util.List;

import callback.StringResponseListener;

public final class InstallInfoCallback implements StringResponseListener {
    public static final int MAX_RESENDS = 3;
    private static int resends;

    /**
     * Supplied by the caller; this class only writes to it, and only after a 200 reply.
     */
    public final SharedPreferences preferences;
    public final SplashActivity activity;

    public InstallInfoCallback(SharedPreferences sharedPreferences, SplashActivity splashActivity) {
        this.preferences = sharedPreferences;
        this.activity = splashActivity;
    }

    @Override
    public final void onResponse(String response) {
        try {
            Log.d("SplashActivity", "sendInstallInfo onResponse: ".concat(response));
            Gson gson = new Gson();
            BaseDataModel data = gson.fromJson(response, new TypeToken<BaseDataModel>() {}.getType());
            // Stays null when data, its list or the first entry is null; an empty list throws at
            // get(0), and the catch below drops that without a log.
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
            LogModel logModel = gson.fromJson(gson.toJson(payload), new TypeToken<LogModel>() {}.getType());
            if (logModel == null || logModel.getBbhdzmvw() != 200) {
                AdAnalytics.prepareRequests();
                SplashActivity splashActivity = this.activity;
                // Each non-200 reply triggers another send, so the cycle repeats until a reply
                // carries 200, MAX_RESENDS resends in a row were made, or the request fails or
                // throws.
                if (resends++ < MAX_RESENDS) {
                    splashActivity.sendInstallInfo();
                }
            } else {
                resends = 0;
                // edit and putBoolean are null-checked, so a null editor skips the write; apply
                // stores the flag without blocking this callback.
                SharedPreferences.Editor edit = this.preferences.edit();
                if (edit != null) {
                    SharedPreferences.Editor putBoolean = edit.putBoolean("is_install", true);
                    if (putBoolean != null) {
                        putBoolean.apply();
                    }
                }
            }
        } catch (Exception ignored) {
            // Errors while handling the response are ignored.
        }
    }

    @Override
    public final void onFailed(String error) {
        // Only logged; unlike a non-200 reply, this does not send again.
        Log.d("SplashActivity", "sendInstallInfo onFailed: " + error);
    }
}
