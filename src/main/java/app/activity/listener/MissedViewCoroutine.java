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

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class MissedViewCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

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
        // Rethrows if the coroutine was resumed with a failure result; this runs before any list
        // or activity work is done.
        ResultKt.throwOnFailure(obj);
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
            BuildersKt.launch(lifecycleScope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new MainShortTask(mainShortActivity, null, 7));
        } else {
            // A new holder is made for each launch, so MissedViewTask never sees a value left over
            // from an earlier run.
            Ref.ObjectRef objectHolder = new Ref.ObjectRef();
            LifecycleCoroutineScope lifecycleScope2 = LifecycleOwnerKt.getLifecycleScope(mainShortActivity);
            BuildersKt.launch(lifecycleScope2, Dispatchers.getMain(), CoroutineStart.DEFAULT, new MissedViewTask(objectHolder, mainShortActivity, filterByTag, null));
        }
        return Unit.INSTANCE;
    }
}
