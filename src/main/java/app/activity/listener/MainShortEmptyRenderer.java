/*
 * Main-thread step of a home section loader that found no albums: hides that section (kind 1 just dropped, 3 love/hate, 4 numbered ranking, 6 recommendations).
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

/**
 * Runs as a two-argument suspend lambda: create gives a fresh copy bound to a continuation, and
 * invokeSuspend then hides the section in one step with no suspension point.
 */
public final class MainShortEmptyRenderer extends SuspendLambda implements Function2<CoroutineScope, Continuation, Object> {
    public final MainShortActivity activity;
    public final int kind;

    public MainShortEmptyRenderer(MainShortActivity activity, Continuation continuation, int kind) {
        super(2, continuation);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The copy keeps the same activity and kind, and the scope argument is not used.
        return new MainShortEmptyRenderer(this.activity, continuation, this.kind);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation continuation) {
        return ((MainShortEmptyRenderer) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // This rethrows if the coroutine resumed with a failure, before any view is touched.
        ResultKt.throwOnFailure(obj);
        // The kind picks the section's views; kind 9 also hides both recommendation cards.
        MainShortSections.showEmpty(activity, kind);
        return Unit.INSTANCE;
    }
}
