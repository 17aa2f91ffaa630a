/*
 * Checks the server's reply to an ad report and sends the report again when it was not accepted.
 * The reply is read as an envelope, its first entry's payload is re-serialized and read as
 * LogModel. A status other than 200 counts a failure and calls AdAnalytics.initAdReport again with
 * the same three values, up to MAX_RESENDS times in a row. A reply with status 200 needs no further
 * action.
 */
package app.activity.listener;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galrafen.video.doownloader.model.BaseDataModel;
import com.galrafen.video.doownloader.model.LogModel;
import com.galrafen.video.doownloader.model.ServerAdConfig;

import java.util.List;

import callback.StringResponseListener;

public final class AdReportResponseListener implements StringResponseListener {
    public static final int MAX_RESENDS = 3;
    private static int resends;
    /**
     * These three values are kept unchanged so that sending again repeats exactly the original
     * report.
     */
    public final String reportTag;
    public final ServerAdConfig.ServerSecondAdConfig adConfig;
    public final String reportData;

    public AdReportResponseListener(String reportTag, ServerAdConfig.ServerSecondAdConfig adConfig, String reportData) {
        this.reportTag = reportTag;
        this.adConfig = adConfig;
        this.reportData = reportData;
    }

    @Override
    public final void onResponse(String it) {
        // Any exception, including the one get(0) throws on an empty envelope list, is swallowed
        // without logging, and the report is not sent again.
        try {
            Log.d("MyBaseActivity", "initAdReport onResponse: ".concat(it));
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
            LogModel logsModel = gson.fromJson(gson.toJson(payload), new TypeToken<LogModel>() {}.getType());
            // A null model takes the same path as a bad status, so the report is sent again for
            // every reply that is not a 200, until MAX_RESENDS such replies came in a row.
            if (logsModel == null || logsModel.getBbhdzmvw() != 200) {
                AdAnalytics.onRequestFailed();
                if (resends++ < MAX_RESENDS) {
                    AdAnalytics.initAdReport(this.reportTag, this.adConfig, this.reportData);
                }
            } else {
                resends = 0;
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onFailed(String it) {
        Log.d("MyBaseActivity", "initAdReport onFailed: " + it);
    }
}
