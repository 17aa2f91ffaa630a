/*
 * Fetches the album configs tagged "Just Dropped" and launches the matching renderer for
 * MainShortActivity. invoke copies the block through create and calls invokeSuspend with Unit.
 * invokeSuspend looks up the list with BaseActivity.filterByTag and logs how many entries came
 * back. It then starts either MainShortEmptyRenderer or MainShortJustDroppedRenderer inside the
 * activity's lifecycle scope, so the render work is cancelled along with that scope. Nothing here
 * waits on the launched coroutine, and Unit is returned at once.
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

public final class MainShortJustDroppedLoader extends SuspendLambda implements Function2<CoroutineScope, Continuation, Object> {
    /**
     * Source of the lifecycle scope and the screen that either renderer draws into.
     */
    public final MainShortActivity activity;

    public MainShortJustDroppedLoader(MainShortActivity mainShortActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mainShortActivity;
    }

    @Override // suspendable.SuspendLambda
    public final Continuation create(Object obj, Continuation continuation) {
        return new MainShortJustDroppedLoader(this.activity, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(CoroutineScope scope, Continuation continuation) {
        // create supplies a new instance bound to the same activity, so every call starts clean.
        return ((MainShortJustDroppedLoader) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // suspendable.SuspendLambda
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        List<ServerSkitModelConfig.SkitAlbumDetailConfig> list = BaseActivity.filterByTag("Just Dropped");
        // When filterByTag returns null the log shows "null" rather than a count, since size is
        // read only for a non-null list.
        Log.d("MainShortActivity", "justDroppedList: " + (list != null ? Integer.valueOf(list.size()) : null));
        MainShortActivity mainShortActivity = this.activity;
        // The empty-state path is taken for both a missing and an empty list, never for a list
        // with at least one entry.
        if (list == null || list.isEmpty()) {
            LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(mainShortActivity);
            CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
            BuildersKt.launch(lifecycleScope, Dispatchers.getMain(), CoroutineStart.DEFAULT,
                    new MainShortEmptyRenderer(mainShortActivity, null, 1));
        } else {
            // The holder is new on each run and goes to MainShortJustDroppedRenderer together with
            // the non-empty list.
            Ref.ObjectRef listHolder = new Ref.ObjectRef();
            LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(mainShortActivity);
            CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
            BuildersKt.launch(lifecycleScope, Dispatchers.getMain(), CoroutineStart.DEFAULT,
                    new MainShortJustDroppedRenderer(listHolder, mainShortActivity, list, null));
        }
        return Unit.INSTANCE;
    }
}
