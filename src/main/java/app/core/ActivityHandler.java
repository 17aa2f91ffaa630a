/*
 * One class serves as ad listener, instance provider, display provider and JSON encoder, and kind
 * chooses which behaviour runs and how target is cast. For most kinds the ad callbacks toggle a
 * pair of flags on one screen: onAdShown marks it shown, and onAdClosed reverses that and may
 * schedule a delayed banner refresh on the screen's handler. The splash kind advances its ad
 * bookkeeping on both load failure and completion. Every method relies on kind and target
 * matching, and a mismatch fails at the cast.
 */
package app.core;

import android.view.WindowManager;

import com.galrafen.video.doownloader.activity.BaseActivity;
import com.galrafen.video.doownloader.activity.BrowserActivity;
import com.galrafen.video.doownloader.activity.DownloadMethodActivity;
import com.galrafen.video.doownloader.activity.HotSplashActivity;
import com.galrafen.video.doownloader.activity.LocalVideosActivity;
import com.galrafen.video.doownloader.activity.MenuActivity;
import com.galrafen.video.doownloader.activity.RecommendSkitActivity;
import com.galrafen.video.doownloader.activity.SkitDetailActivity;
import com.galrafen.video.doownloader.activity.SplashActivity;
import com.galrafen.video.doownloader.activity.VideoDownloadActivity;
import com.galrafen.video.doownloader.activity.VideoScanActivity;
import com.galrafen.video.doownloader.activity.VideosResolutionActivity;
import com.galrafen.video.doownloader.activity.WaterMarkerReportActivity;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;

public final class ActivityHandler implements display.DisplayProvider, inject.InstanceProvider, ad.AdLoadListener,
        ad.NativeAdListener, ad.AdShowListener {
    /**
     * Selects the branch in each callback; each kind expects a different target type.
     */
    public final int kind;
    /**
     * Not final, so it can be replaced after construction; it is cast afresh on every call.
     */
    public Object target;

    public ActivityHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAdLoadFailed() {
        // Kinds 7, 13 and 16 reload their ad only when their loading flag is clear, and do nothing
        // while it is set. Kind 14 records the splash insert ad as finished. Every other kind asks
        // VideosResolutionActivity to try showing.
        switch (this.kind) {
            case 7:
                android.app.Activity activity = (android.app.Activity) this.target;
                if (!((BrowserActivity) activity).pending) {
                    ((BrowserActivity) activity).loadAd();
                    return;
                }
                return;

            case 13:
                android.app.Activity activity2 = (android.app.Activity) this.target;
                if (!((SkitDetailActivity) activity2).isFirst) {
                    ((SkitDetailActivity) activity2).loadAd();
                    return;
                }
                return;
            case 14:
                SplashActivity splashActivity = (SplashActivity) this.target;
                // Marks this ad done before checking all ads, so the check treats it as finished
                // even though it failed to load; onAdComplete runs the same pair.
                SplashActivity.setRequestInsertAdDone(splashActivity);
                SplashActivity.checkAllAdsDone(splashActivity);
                return;
            case 16:
                android.app.Activity activity3 = (android.app.Activity) this.target;
                if (!((VideoScanActivity) activity3).isReady) {
                    ((VideoScanActivity) activity3).showAdsIfReady();
                    return;
                }
                return;
            default:
                android.app.Activity activity4 = (android.app.Activity) this.target;
                // pendingLoad gates tryShowAd the same way the loading flags gate the reloads above.
                if (!((VideosResolutionActivity) activity4).pendingLoad) {
                    ((VideosResolutionActivity) activity4).tryShowAd();
                    return;
                }
                return;
        }
    }

    @Override
    public Object get() {
        // Each call builds a new AtomicCollector over the target holder's component, cast to
        // DataStore, so no two calls return the same instance.
        data.DataStore dataStore = (data.DataStore) ((module.ComponentHolder) this.target).component;
        return new collector.AtomicCollector(dataStore);
    }

    @Override
    public void onAdClosed() {
        // Closing reverses the flags onAdShown set. Only when banner refresh is enabled does it
        // queue message 21 on the screen's handler after the configured delay.
        switch (this.kind) {
            case 8:
                DownloadMethodActivity downloadMethodActivity = (DownloadMethodActivity) this.target;
                downloadMethodActivity.adReady = true;
                downloadMethodActivity.viewCreated = false;
                if (BaseActivity.isBannerRefreshEnabled()) {
                    android.os.Handler handler = downloadMethodActivity.handler;
                    handler.sendEmptyMessageDelayed(21, BaseActivity.getBannerRefreshDelay());
                    return;
                }
                return;
            case 9:
                ArrayList entries = config.AdFlags.entries;
                // Clears the shared showingHotSplash flag before the screen finishes; onAdShown
                // finishes the same screen without clearing it.
                config.AdFlags.showingHotSplash = false;
                ((HotSplashActivity) this.target).finish();
                return;
            case 10:
                LocalVideosActivity localVideosActivity = (LocalVideosActivity) this.target;
                localVideosActivity.loadingAd = true;
                localVideosActivity.createView = false;
                if (BaseActivity.isBannerRefreshEnabled()) {
                    android.os.Handler handler2 = localVideosActivity.handler;
                    handler2.sendEmptyMessageDelayed(21, BaseActivity.getBannerRefreshDelay());
                    return;
                }
                return;
            case 11:
                MenuActivity menuActivity = (MenuActivity) this.target;
                menuActivity.adReady = true;
                menuActivity.viewCreated = false;
                if (BaseActivity.isBannerRefreshEnabled()) {
                    android.os.Handler handler3 = menuActivity.handler;
                    handler3.sendEmptyMessageDelayed(21, BaseActivity.getBannerRefreshDelay());
                    return;
                }
                return;
            case 12:
                RecommendSkitActivity recommendSkitActivity = (RecommendSkitActivity) this.target;
                // This screen uses active and initialized for the same pair that other screens
                // call loading or adReady and viewCreated.
                recommendSkitActivity.active = true;
                recommendSkitActivity.initialized = false;
                if (BaseActivity.isBannerRefreshEnabled()) {
                    android.os.Handler handler4 = recommendSkitActivity.loadHandler;
                    handler4.sendEmptyMessageDelayed(21, BaseActivity.getBannerRefreshDelay());
                    return;
                }
                return;
            case 15:
                VideoDownloadActivity videoDownloadActivity = (VideoDownloadActivity) this.target;
                videoDownloadActivity.loading = true;
                videoDownloadActivity.viewCreated = false;
                if (BaseActivity.isBannerRefreshEnabled()) {
                    android.os.Handler handler5 = videoDownloadActivity.handler;
                    handler5.sendEmptyMessageDelayed(21, BaseActivity.getBannerRefreshDelay());
                    return;
                }
                return;
            default:
                WaterMarkerReportActivity waterMarkerReportActivity = (WaterMarkerReportActivity) this.target;
                // Any unlisted kind lands here, so target must be a WaterMarkerReportActivity.
                waterMarkerReportActivity.isProcessing = true;
                waterMarkerReportActivity.isCreated = false;
                if (BaseActivity.isBannerRefreshEnabled()) {
                    android.os.Handler handler6 = waterMarkerReportActivity.uiHandler;
                    handler6.sendEmptyMessageDelayed(21, BaseActivity.getBannerRefreshDelay());
                    return;
                }
                return;
        }
    }

    @Override
    public void onAdComplete() {
        // Only the splash kind acts; 7 and 13 are listed but do nothing, like every unlisted kind.
        switch (this.kind) {
            case 7:
            case 13:
                break;
            case 14:
                SplashActivity splashActivity = (SplashActivity) this.target;
                SplashActivity.setRequestInsertAdDone(splashActivity);
                SplashActivity.checkAllAdsDone(splashActivity);
                break;
        }
        return;
    }

    @Override
    public void onAdImpression() {
        return;
    }

    @Override
    public void requestDisplay(screen.DisplayCallback callback) {
        // Delivers the default display synchronously, before this method returns.
        callback.onDisplay(((WindowManager) this.target).getDefaultDisplay());
    }

    @Override
    public void onAdShown() {
        // Showing sets the created flag and clears the loading or ready flag, the opposite of
        // onAdClosed, but sends no refresh message.
        switch (this.kind) {
            case 8:
                DownloadMethodActivity downloadMethodActivity = (DownloadMethodActivity) this.target;
                downloadMethodActivity.viewCreated = true;
                downloadMethodActivity.adReady = false;
                return;
            case 9:
                ((HotSplashActivity) this.target).finish();
                return;
            case 10:
                LocalVideosActivity localVideosActivity = (LocalVideosActivity) this.target;
                localVideosActivity.createView = true;
                localVideosActivity.loadingAd = false;
                return;
            case 11:
                MenuActivity menuActivity = (MenuActivity) this.target;
                menuActivity.viewCreated = true;
                menuActivity.adReady = false;
                return;
            case 12:
                RecommendSkitActivity recommendSkitActivity = (RecommendSkitActivity) this.target;
                recommendSkitActivity.initialized = true;
                recommendSkitActivity.active = false;
                return;
            case 15:
                VideoDownloadActivity videoDownloadActivity = (VideoDownloadActivity) this.target;
                videoDownloadActivity.viewCreated = true;
                videoDownloadActivity.loading = false;
                return;
            default:
                WaterMarkerReportActivity waterMarkerReportActivity = (WaterMarkerReportActivity) this.target;
                waterMarkerReportActivity.isCreated = true;
                waterMarkerReportActivity.isProcessing = false;
                return;
        }
    }

    @Override
    public void onAdClicked() {
        return;
    }

    /**
     * Kind 3 with a null target, which must be assigned before any method that casts it.
     */
    public ActivityHandler() {
        this.kind = 3;
        this.target = null;
    }

    private void noop() {}

    private void ignore() {}

    private void skip() {}

    private void idle() {}

    public String encode(Object obj) {
        StringWriter stringWriter = new StringWriter();
        try {
            json.JsonEncoderConfig config = (json.JsonEncoderConfig) this.target;
            // Passes the config's encoders, fallback encoder and ignoreNulls setting into a
            // context that writes to the in-memory buffer.
            json.JsonEncoderContext context = new json.JsonEncoderContext(stringWriter, config.objectEncoders,
                    config.valueEncoders, config.fallbackEncoder, config.ignoreNulls);
            // Order matters: the object is added, then the context is closed, then its jsonWriter
            // is flushed so buffered output reaches stringWriter before toString reads it.
            context.add(obj);
            context.close();
            context.jsonWriter.flush();
        } catch (IOException e) {
        }
        // If an IOException occurs, it is dropped and the text written so far is returned, which
        // may be empty or partial.
        return stringWriter.toString();
    }

    public shape.Spec withOffset(shape.Spec spec) {
        // FixedSpec values pass through unchanged; anything else is wrapped with the negated
        // offset, e.g. an offset of 12 gives OffsetSpec(-12, spec).
        if (spec instanceof shape.FixedSpec) {
            return spec;
        }
        return new shape.OffsetSpec(-((shape.OffsetSource) this.target).getOffset(), spec);
    }
}
