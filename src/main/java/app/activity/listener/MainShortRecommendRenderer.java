/*
 * Main-thread step of the recommend loader: shows the leaderboard row and the "other" albums.
 */
package app.activity.listener;

import com.galrafen.video.doownloader.activity.MainShortActivity;
import com.galrafen.video.doownloader.model.ServerSkitModelConfig;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Ref;

public final class MainShortRecommendRenderer extends MainShortSectionRenderer {
    public MainShortRecommendRenderer(MainShortActivity activity, List<ServerSkitModelConfig.SkitAlbumDetailConfig> list, Continuation continuation) {
        super(new Ref.ObjectRef(), activity, list, 6, continuation);
    }
}
