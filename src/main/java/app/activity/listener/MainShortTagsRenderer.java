/*
 * Main-thread step of the "Love,Hate,Resentment" loader: shows its albums as a cover row.
 */
package app.activity.listener;

import com.galrafen.video.doownloader.activity.MainShortActivity;
import com.galrafen.video.doownloader.model.ServerSkitModelConfig;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Ref;

public final class MainShortTagsRenderer extends MainShortSectionRenderer {
    public MainShortTagsRenderer(Ref.ObjectRef holder, MainShortActivity activity, List<ServerSkitModelConfig.SkitAlbumDetailConfig> list, Continuation continuation) {
        super(holder, activity, list, 3, continuation);
    }
}
