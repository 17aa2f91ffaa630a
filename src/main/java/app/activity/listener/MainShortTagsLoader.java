/*
 * Loads the album configs tagged "Love,Hate,Resentment" and hands them to the screen. Invoking the
 * block builds a fresh copy with create and runs invokeSuspend. That method reads the tagged list
 * through BaseActivity.filterByTag, logs its size, then launches one renderer coroutine in the
 * activity's lifecycle scope on the dispatcher from MainDispatcherHolder. It launches
 * MainShortEmptyRenderer when nothing is found and MainShortTagsRenderer otherwise. The body never
 * returns the suspend marker, so it always returns Unit right after launching.
 */
package app.activity.listener;

import android.util.Log;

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
import holder.ObjectHolder;
import marker.SuspendState;
import result.ResultChecks;
import scheduling.DefaultWorkerPool;
import suspendable.SuspendBlock;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MainShortTagsLoader extends SuspendBlock implements Function2<TaskScope, ResumeCallback, Object> {
    /**
     * Activity whose lifecycle scope hosts the render coroutine and which each renderer receives.
     */
    public final MainShortActivity activity;

    public MainShortTagsLoader(MainShortActivity mainShortActivity, ResumeCallback continuation) {
        this.activity = mainShortActivity;
        super(2, continuation);
    }

    @Override // suspendable.SuspendBlock
    public final ResumeCallback create(Object obj, ResumeCallback continuation) {
        return new MainShortTagsLoader(this.activity, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(TaskScope scope, ResumeCallback continuation) {
        // Each invocation runs on a new instance from create, so nothing from one run carries over
        // to the next.
        return ((MainShortTagsLoader) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // suspendable.SuspendBlock
    public final Object invokeSuspend(Object obj) {
        SuspendState suspendState = SuspendState.COROUTINE_SUSPENDED;
        ResultChecks.throwIfFailure(obj);
        List<ServerSkitModelConfig.SkitAlbumDetailConfig> list = BaseActivity.filterByTag("Love,Hate,Resentment");
        Log.d("MainShortActivity", "justDroppedList: " + (list != null ? Integer.valueOf(list.size()) : null));
        MainShortActivity mainShortActivity = this.activity;
        // A null result and an empty list are handled the same way, so the empty renderer covers
        // both.
        if (list == null || list.isEmpty()) {
            LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(mainShortActivity);
            DefaultWorkerPool defaultDispatcher = DispatcherSet.defaultDispatcher;
            TaskBuilder.launch(lifecycleScope, MainDispatcherHolder.mainDispatcher,
                    new MainShortEmptyRenderer(mainShortActivity, null, 3), 2);
        } else {
            // A fresh ObjectHolder is made for every run and passed to the renderer along with the
            // list.
            ObjectHolder listHolder = new ObjectHolder();
            LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(mainShortActivity);
            DefaultWorkerPool defaultDispatcher = DispatcherSet.defaultDispatcher;
            TaskBuilder.launch(lifecycleScope, MainDispatcherHolder.mainDispatcher,
                    new MainShortTagsRenderer(listHolder, mainShortActivity, list, null), 2);
        }
        return Unit.INSTANCE;
    }
}
