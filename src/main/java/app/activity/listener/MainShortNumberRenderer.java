/*
 * Main-thread step of the "number" loader: shows its albums as the numbered ranking.
 */
package app.activity.listener;

import com.galrafen.video.doownloader.activity.MainShortActivity;
import com.galrafen.video.doownloader.model.ServerSkitModelConfig;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

public final class MainShortNumberRenderer extends SuspendLambda implements Function2<CoroutineScope, Continuation, Object> {
    public final Ref.ObjectRef holder;
    public final MainShortActivity activity;
    public final List<ServerSkitModelConfig.SkitAlbumDetailConfig> list;

    public MainShortNumberRenderer(Ref.ObjectRef holder, MainShortActivity activity, List<ServerSkitModelConfig.SkitAlbumDetailConfig> list, Continuation continuation) {
        super(2, continuation);
        this.holder = holder;
        this.activity = activity;
        this.list = list;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new MainShortNumberRenderer(this.holder, this.activity, this.list, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation continuation) {
        return ((MainShortNumberRenderer) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        MainShortSections.showList(activity, 4, list, holder);
        return Unit.INSTANCE;
    }
}
