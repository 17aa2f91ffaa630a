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

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlin.jvm.internal.Ref;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MainShortTagsLoader extends SuspendLambda implements Function2<CoroutineScope, Continuation, Object> {
    /**
     * Activity whose lifecycle scope hosts the render coroutine and which each renderer receives.
     */
    public final MainShortActivity activity;

    public MainShortTagsLoader(MainShortActivity mainShortActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mainShortActivity;
    }

    @Override // suspendable.SuspendLambda
    public final Continuation create(Object obj, Continuation continuation) {
        return new MainShortTagsLoader(this.activity, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(CoroutineScope scope, Continuation continuation) {
        // Each invocation runs on a new instance from create, so nothing from one run carries over
        // to the next.
        return ((MainShortTagsLoader) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // suspendable.SuspendLambda
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        List<ServerSkitModelConfig.SkitAlbumDetailConfig> list = BaseActivity.filterByTag("Love,Hate,Resentment");
        Log.d("MainShortActivity", "justDroppedList: " + (list != null ? Integer.valueOf(list.size()) : null));
        MainShortActivity mainShortActivity = this.activity;
        // A null result and an empty list are handled the same way, so the empty renderer covers
        // both.
        if (list == null || list.isEmpty()) {
            LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(mainShortActivity);
            CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
            BuildersKt.launch(lifecycleScope, Dispatchers.getMain(), CoroutineStart.DEFAULT,
                    new MainShortEmptyRenderer(mainShortActivity, null, 3));
        } else {
            // A fresh ObjectHolder is made for every run and passed to the renderer along with the
            // list.
            Ref.ObjectRef listHolder = new Ref.ObjectRef();
            LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(mainShortActivity);
            CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
            BuildersKt.launch(lifecycleScope, Dispatchers.getMain(), CoroutineStart.DEFAULT,
                    new MainShortTagsRenderer(listHolder, mainShortActivity, list, null));
        }
        return Unit.INSTANCE;
    }
}
