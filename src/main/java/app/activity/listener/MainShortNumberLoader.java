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

public final class MainShortNumberLoader extends SuspendLambda implements Function2<CoroutineScope, Continuation, Object> {
    /**
     * Screen passed to whichever renderer is launched and owner of the scope it runs in.
     */
    public final MainShortActivity activity;

    public MainShortNumberLoader(MainShortActivity mainShortActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mainShortActivity;
    }

    @Override // suspendable.SuspendLambda
    public final Continuation create(Object obj, Continuation continuation) {
        return new MainShortNumberLoader(this.activity, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(CoroutineScope scope, Continuation continuation) {
        // Every call works on its own copy made by create, keeping runs independent of one
        // another.
        return ((MainShortNumberLoader) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // suspendable.SuspendLambda
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        int initialIndex = MainShortActivity.INITIAL_INDEX;
        List<ServerSkitModelConfig.SkitAlbumDetailConfig> list = BaseActivity.filterByTag("number");
        MainShortActivity mainShortActivity = this.activity;
        // Null and empty lists both lead to the empty renderer, so the number renderer only ever
        // gets at least one config.
        if (list == null || list.isEmpty()) {
            LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(mainShortActivity);
            CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
            BuildersKt.launch(lifecycleScope, Dispatchers.getMain(), CoroutineStart.DEFAULT,
                    new MainShortEmptyRenderer(mainShortActivity, null, 4));
        } else {
            // This loader hands a ValueHolder, not an ObjectHolder, to its renderer, and makes a
            // new one per run.
            Ref.ObjectRef valueHolder = new Ref.ObjectRef();
            LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(mainShortActivity);
            CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
            BuildersKt.launch(lifecycleScope, Dispatchers.getMain(), CoroutineStart.DEFAULT,
                    new MainShortNumberRenderer(valueHolder, mainShortActivity, list, null));
        }
        return Unit.INSTANCE;
    }
}
