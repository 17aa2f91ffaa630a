/*
 * One coroutine class covers three splash start-up steps, chosen by stage. Stage 0 applies the
 * loaded config and stage 1 the global app config; each then runs the splash-ad check. Stage 2
 * starts Mobile Ads initialization and passes a SplashRunnable with 0 to runOnUiThread, which runs
 * the same check there. None of the bodies suspend, so each finishes with Unit on its first run.
 */
package app.activity.listener;

import com.google.android.gms.ads.MobileAds;
import ads.AdLoadManager;
import app.core.ActivityHandler;
import com.galrafen.video.doownloader.activity.SplashActivity;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class SplashInitCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * 0 and 1 are matched exactly; every other value, not only 2, takes the Mobile Ads branch.
     */
    public final int stage;
    public final SplashActivity activity;

    public SplashInitCoroutine(SplashActivity splashActivity, Continuation continuation, int i) {
        super(2, continuation);
        this.stage = i;
        this.activity = splashActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The copy keeps the stage, so a relaunch repeats the same step; any stage other than 0 or
        // 1 becomes 2.
        switch (this.stage) {
            case 0:
                return new SplashInitCoroutine(this.activity, continuation, 0);
            case 1:
                return new SplashInitCoroutine(this.activity, continuation, 1);
            default:
                return new SplashInitCoroutine(this.activity, continuation, 2);
        }
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // All three branches do the same thing; the switch only mirrors the split by stage.
        int i = this.stage;
        CoroutineScope scope = (CoroutineScope) obj;
        Continuation completion = (Continuation) continuation;
        switch (i) {
            case 0:
                return ((SplashInitCoroutine) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((SplashInitCoroutine) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((SplashInitCoroutine) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.stage;
        SplashActivity splashActivity = this.activity;
        // Stages 0 and 1 apply loaded config, stage 2 initializes Mobile Ads; each then checks the splash ad.
        switch (i) {
            case 0:
                // Rethrows when resumed with a failure result, before any config is applied.
                ResultKt.throwOnFailure(obj);
                SplashActivity.applyLoadedConfig(splashActivity);
                SplashActivity.checkAndStartFstDownloaderAd(splashActivity);
                return Unit.INSTANCE;
            case 1:
                ResultKt.throwOnFailure(obj);
                SplashActivity.applyGlobalAppConfig(splashActivity);
                SplashActivity.checkAndStartFstDownloaderAd(splashActivity);
                return Unit.INSTANCE;
            default:
                ResultKt.throwOnFailure(obj);
                // Each run passes a new AdInitCompleteListener; the splash-ad check below is
                // handed to the UI thread right after this call, without waiting for the listener.
                MobileAds.initialize(splashActivity, new AdInitCompleteListener());
                AdLoadManager.INSTANCE.setDefaultListener(new ActivityHandler());
                splashActivity.runOnUiThread(new SplashRunnable(splashActivity, 0));
                return Unit.INSTANCE;
        }
    }
}
