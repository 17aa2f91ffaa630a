/*
 * Main-thread step of a home-section loader: shows the loaded albums in the section [kind] names
 * (MainShortSections.showList). Each loader starts it under its own name (the subclasses).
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

public class MainShortSectionRenderer extends SuspendLambda implements Function2<CoroutineScope, Continuation, Object> {
    /**
     * This Ref is shared with the loader that launched this step, which can read the adapter
     * stored in it once the step has run.
     */
    public final Ref.ObjectRef holder;
    public final MainShortActivity activity;
    public final List<ServerSkitModelConfig.SkitAlbumDetailConfig> list;
    public final int kind;

    public MainShortSectionRenderer(Ref.ObjectRef holder, MainShortActivity activity, List<ServerSkitModelConfig.SkitAlbumDetailConfig> list, int kind, Continuation continuation) {
        super(2, continuation);
        this.holder = holder;
        this.activity = activity;
        this.list = list;
        this.kind = kind;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The copy gets the same holder, list and kind, so it writes into the very Ref the loader
        // holds. Subclass identity is dropped here, but only the kind decides the section.
        return new MainShortSectionRenderer(this.holder, this.activity, this.list, this.kind, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation continuation) {
        return ((MainShortSectionRenderer) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // This rethrows if the coroutine resumed with a failure, so no adapter is built.
        ResultKt.throwOnFailure(obj);
        // Kind 4 gets a ShortNumberAdapter and every other kind a SkitSectionAdapter. With kind 9
        // the first two albums also fill the large and small cards; for a one-album list the first
        // album fills both.
        MainShortSections.showList(activity, kind, list, holder);
        return Unit.INSTANCE;
    }
}
