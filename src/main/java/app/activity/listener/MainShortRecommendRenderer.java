/*
 * Main-thread step of the recommend loader: shows the leaderboard row and the "other" albums.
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

public final class MainShortRecommendRenderer extends SuspendLambda implements Function2<CoroutineScope, Continuation, Object> {
    public final MainShortActivity activity;
    public final List<ServerSkitModelConfig.SkitAlbumDetailConfig> list;

    public MainShortRecommendRenderer(MainShortActivity activity, List<ServerSkitModelConfig.SkitAlbumDetailConfig> list, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.list = list;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new MainShortRecommendRenderer(this.activity, this.list, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation continuation) {
        return ((MainShortRecommendRenderer) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        MainShortSections.showList(activity, 6, list, new Ref.ObjectRef());
        return Unit.INSTANCE;
    }
}
