/*
 * Looks up the album configs tagged "number" and starts the renderer that fits the result. Calling
 * invoke yields a fresh block from create, whose invokeSuspend does the lookup through
 * BaseActivity.filterByTag. It then launches work in the activity's lifecycle scope on the
 * dispatcher held by MainDispatcherHolder. An absent or empty list sends MainShortEmptyRenderer,
 * and a filled one sends MainShortNumberRenderer with a new ValueHolder. Unlike the other tag
 * loaders it writes no log line.
 */
package app.activity.listener;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import com.galrafen.video.doownloader.activity.BaseActivity;
import com.galrafen.video.doownloader.activity.MainShortActivity;
import com.galrafen.video.doownloader.model.ServerSkitModelConfig;

import continuation.ResumeCallback;
import coroutine.DispatcherSet;
import coroutine.TaskBuilder;
import coroutine.TaskScope;
import dispatch.MainDispatcherHolder;
import holder.ValueHolder;
import marker.SuspendState;
import result.ResultChecks;
import scheduling.DefaultWorkerPool;
import suspendable.SuspendBlock;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MainShortNumberLoader extends SuspendBlock implements Function2<TaskScope, ResumeCallback, Object> {
    /**
     * Screen passed to whichever renderer is launched and owner of the scope it runs in.
     */
    public final MainShortActivity activity;

    public MainShortNumberLoader(MainShortActivity mainShortActivity, ResumeCallback continuation) {
        this.activity = mainShortActivity;
        super(2, continuation);
    }

    @Override // suspendable.SuspendBlock
    public final ResumeCallback create(Object obj, ResumeCallback continuation) {
        return new MainShortNumberLoader(this.activity, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(TaskScope scope, ResumeCallback continuation) {
        // Every call works on its own copy made by create, keeping runs independent of one
        // another.
        return ((MainShortNumberLoader) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // suspendable.SuspendBlock
    public final Object invokeSuspend(Object obj) {
        SuspendState suspendState = SuspendState.COROUTINE_SUSPENDED;
        ResultChecks.throwIfFailure(obj);
        int initialIndex = MainShortActivity.INITIAL_INDEX;
        List<ServerSkitModelConfig.SkitAlbumDetailConfig> list = BaseActivity.filterByTag("number");
        MainShortActivity mainShortActivity = this.activity;
        // Null and empty lists both lead to the empty renderer, so the number renderer only ever
        // gets at least one config.
        if (list == null || list.isEmpty()) {
            LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(mainShortActivity);
            DefaultWorkerPool defaultDispatcher = DispatcherSet.defaultDispatcher;
            TaskBuilder.launch(lifecycleScope, MainDispatcherHolder.mainDispatcher,
                    new MainShortEmptyRenderer(mainShortActivity, null, 4), 2);
        } else {
            // This loader hands a ValueHolder, not an ObjectHolder, to its renderer, and makes a
            // new one per run.
            ValueHolder valueHolder = new ValueHolder();
            LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(mainShortActivity);
            DefaultWorkerPool defaultDispatcher = DispatcherSet.defaultDispatcher;
            TaskBuilder.launch(lifecycleScope, MainDispatcherHolder.mainDispatcher,
                    new MainShortNumberRenderer(valueHolder, mainShortActivity, list, null), 2);
        }
        return Unit.INSTANCE;
    }
}
