/*
 * Main-thread step of the "number" loader: shows its albums as the numbered ranking.
 */
package app.activity.listener;

import com.galrafen.video.doownloader.activity.MainShortActivity;
import com.galrafen.video.doownloader.model.ServerSkitModelConfig;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Ref;

public final class MainShortNumberRenderer extends MainShortSectionRenderer {
    public MainShortNumberRenderer(Ref.ObjectRef holder, MainShortActivity activity, List<ServerSkitModelConfig.SkitAlbumDetailConfig> list, Continuation continuation) {
        super(holder, activity, list, 4, continuation);
    }
}
