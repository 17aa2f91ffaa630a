/*
 * Coroutine body that reads the list tagged "You Might Have Missed" from BaseActivity.filterByTag,
 * logs its size and then launches one follow-up task in the activity's lifecycle scope on
 * ThreadPool.dispatcher. A null or empty list leads to a MainShortTask built with 7. A non-empty
 * list goes, together with a fresh ObjectHolder, to a MissedViewTask. The body has no suspension
 * points, so it always completes with Unit on its first resume.
 */
package app.activity.listener;

import android.util.Log;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import com.galrafen.video.doownloader.activity.BaseActivity;
import com.galrafen.video.doownloader.activity.MainShortActivity;

import java.util.List;

import continuation.Continuation;
import coroutine.CoroutineScope;
import coroutine.TaskQueue;
import coroutine.TaskScheduler;
import dispatch.ThreadPool;
import intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import refs.ObjectHolder;
import result.ResultChecks;
import scheduling.Scheduler;
import suspending.SuspendLambda;

public final class MissedViewCoroutine extends SuspendLambda implements Function2 {

    public final MainShortActivity activity;

    /**
     * The arity 2 passed to SuspendLambda matches Function2's two arguments: the scope and the
     * continuation.
     */
    public MissedViewCoroutine(MainShortActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each start gets a fresh instance bound to the same activity, so the lambda can be
        // launched again without sharing continuation state with an earlier run.
        return new MissedViewCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // Builds a new instance for the given scope and runs it at once, with Unit as the resume
        // value.
        return ((MissedViewCoroutine) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // num stays null when the list is null, so the log then reads "initYourMissedView: null"
        // rather than 0.
        Integer num = null;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure result; this runs before any list
        // or activity work is done.
        ResultChecks.throwOnFailure(obj);
        List filterByTag = BaseActivity.filterByTag("You Might Have Missed");
        StringBuilder append = new StringBuilder("initYourMissedView: ");
        if (filterByTag != null) {
            num = Integer.valueOf(filterByTag.size());
        }
        Log.d("MainShortActivity", append.append(num).toString());
        MainShortActivity mainShortActivity = this.activity;
        // Without missed videos a fallback task runs; otherwise the list is handed to the missed-view task.
        if (filterByTag == null || filterByTag.isEmpty()) {
            LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(mainShortActivity);
            Scheduler defaultScheduler = TaskQueue.defaultScheduler;
            TaskScheduler.launch(lifecycleScope, ThreadPool.dispatcher, new MainShortTask(mainShortActivity, null, 7), 2);
        } else {
            // A new holder is made for each launch, so MissedViewTask never sees a value left over
            // from an earlier run.
            ObjectHolder objectHolder = new ObjectHolder();
            LifecycleCoroutineScope lifecycleScope2 = LifecycleOwnerKt.getLifecycleScope(mainShortActivity);
            Scheduler defaultScheduler2 = TaskQueue.defaultScheduler;
            TaskScheduler.launch(lifecycleScope2, ThreadPool.dispatcher, new MissedViewTask(objectHolder, mainShortActivity, filterByTag, null), 2);
        }
        return Unit.INSTANCE;
    }
}
