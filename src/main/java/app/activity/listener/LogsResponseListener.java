/*
 * Handles the server reply to a logs request (one analytics event). A failure is only logged. A
 * response is parsed with Gson and, unless it carries a LogModel whose level is 200, triggers a
 * failure report and logs the event again, up to MAX_RESENDS times in a row.
 */
package app.activity.listener;

import android.util.Log;

import callback.StringResponseListener;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galrafen.video.doownloader.model.BaseDataModel;
import com.galrafen.video.doownloader.model.LogModel;

import java.util.List;

public final class LogsResponseListener implements StringResponseListener {
    public static final int MAX_RESENDS = 3;
    private static int resends;
    /**
     * Event name logged through AdAnalytics when the reply does not confirm success.
     */
    public final String eventName;

    public LogsResponseListener(String str) {
        this.eventName = str;
    }

    @Override // callback.StringResponseListener
    public final void onFailed(String str) {
        Log.d("MyBaseActivity", "sendInstallInfo onFailed: " + str);
    }

    @Override // callback.StringResponseListener
    public final void onResponse(String str) {
        List commonModels;
        try {
            Log.d("MyBaseActivity", "sendInstallInfo onResponse: ".concat(str));
            Gson gson = new Gson();
            BaseDataModel dataModel = gson.fromJson(str, new TypeToken<BaseDataModel>() {}.getType());
            // Only the first common model is read. A null data model or null list gives null here,
            // and an empty list makes get throw into the catch.
            BaseDataModel.FirstCommonModel firstCommonModel = (dataModel == null || (commonModels = dataModel.getKeztvkmx()) == null) ? null : (BaseDataModel.FirstCommonModel) commonModels.get(0);
            LogModel logModel = gson.fromJson(gson.toJsonTree(firstCommonModel != null ? firstCommonModel.getProhgk() : null), new TypeToken<LogModel>() {}.getType());
            // A null LogModel counts as a failure just like any level other than 200. An exception
            // anywhere above skips this block, so a reply that cannot be parsed reports nothing.
            if (logModel == null || logModel.getBbhdzmvw() != 200) {
                AdAnalytics.reportFailure();
                if (resends++ < MAX_RESENDS) {
                    AdAnalytics.logEvent(this.eventName, null);
                }
            } else {
                resends = 0;
            }
        } catch (Exception e) {
        }
    }
}
