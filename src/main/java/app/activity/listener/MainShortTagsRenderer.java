/*
 * Main-thread step of the "Love,Hate,Resentment" loader: shows its albums as a cover row.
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

public final class MainShortTagsRenderer extends SuspendLambda implements Function2<CoroutineScope, Continuation, Object> {
    public final Ref.ObjectRef holder;
    public final MainShortActivity activity;
    public final List<ServerSkitModelConfig.SkitAlbumDetailConfig> list;

    public MainShortTagsRenderer(Ref.ObjectRef holder, MainShortActivity activity, List<ServerSkitModelConfig.SkitAlbumDetailConfig> list, Continuation continuation) {
        super(2, continuation);
        this.holder = holder;
        this.activity = activity;
        this.list = list;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new MainShortTagsRenderer(this.holder, this.activity, this.list, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation continuation) {
        return ((MainShortTagsRenderer) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        MainShortSections.showList(activity, 3, list, holder);
        return Unit.INSTANCE;
    }
}
