/*
 * Builds the recommend list for MainShortActivity and launches its renderer. invokeSuspend first
 * tries to put a leaderboard config at the front, built from the top skits of
 * BaseActivity.loadSkitList. It then appends every config tagged "other" and logs the total. If
 * the combined list is empty it launches MainShortEmptyRenderer, otherwise
 * MainShortRecommendRenderer, both in the activity's lifecycle scope. invoke and create give each
 * call a fresh block bound to the same activity.
 */
package app.activity.listener;

import android.util.Log;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import com.galrafen.video.doownloader.activity.BaseActivity;
import com.galrafen.video.doownloader.activity.MainShortActivity;
import com.galrafen.video.doownloader.model.LeaderboardItemModel;
import com.galrafen.video.doownloader.model.ServerSkitModelConfig;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MainShortRecommendLoader extends SuspendLambda implements Function2<CoroutineScope, Continuation, Object> {
    public final MainShortActivity activity;

    public MainShortRecommendLoader(MainShortActivity mainShortActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mainShortActivity;
    }

    @Override // suspendable.SuspendLambda
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        int initialIndex = MainShortActivity.INITIAL_INDEX;
        // The leaderboard entry, when built, always sits at index 0, with the "other" configs
        // appended after it.
        ArrayList<ServerSkitModelConfig.SkitAlbumDetailConfig> list = new ArrayList<>();
        try {
            // The leaderboard reads elements 0, 1 and 2 of this list, so fewer than three entries
            // makes get throw, and the catch then drops the whole leaderboard entry.
            List topSkits = MainShortActivity.orderByTier(BaseActivity.loadSkitList());
            ServerSkitModelConfig.SkitAlbumDetailConfig leaderboardConfig = new ServerSkitModelConfig.SkitAlbumDetailConfig();
            // The leaderboard row is an ordinary SkitAlbumDetailConfig with type 0 that carries a
            // LeaderboardItemModel, so it can share one list with the album configs.
            leaderboardConfig.setType(0);
            LeaderboardItemModel leaderboardItem = new LeaderboardItemModel();
            leaderboardItem.setRank1(1);
            // Each rank gets its value from rankValueBetween with bounds that step down by rank:
            // 132.0 to 199.8 for rank 1, 76.0 to 99.0 for rank 2 and 46.0 to 69.0 for rank 3.
            leaderboardItem.setRank1Value(BaseActivity.rankValueBetween(132.0, 199.8));
            // A null topSkits leaves all three rank configs null but still adds the leaderboard
            // entry.
            leaderboardItem.setRank1SkitModelConfig(topSkits != null
                    ? (ServerSkitModelConfig.SkitAlbumDetailConfig) topSkits.get(0) : null);
            leaderboardItem.setRank2(2);
            leaderboardItem.setRank2Value(BaseActivity.rankValueBetween(76.0, 99.0));
            leaderboardItem.setRank2SkitModelConfig(topSkits != null
                    ? (ServerSkitModelConfig.SkitAlbumDetailConfig) topSkits.get(1) : null);
            leaderboardItem.setRank3(3);
            leaderboardItem.setRank3Value(BaseActivity.rankValueBetween(46.0, 69.0));
            leaderboardItem.setRank3SkitModelConfig(topSkits != null
                    ? (ServerSkitModelConfig.SkitAlbumDetailConfig) topSkits.get(2) : null);
            leaderboardConfig.setLeaderboardItem(leaderboardItem);
            list.add(leaderboardConfig);
        } catch (Exception e) {
            // without a leaderboard entry the list holds only the other skits
        }
        List<ServerSkitModelConfig.SkitAlbumDetailConfig> otherList = BaseActivity.filterByTag("other");
        // A null result from filterByTag adds nothing, so the list may hold just the leaderboard
        // entry.
        if (otherList != null) {
            list.addAll(otherList);
        }
        Log.d("MainShortActivity", "initRecommendRecycleView: " + list.size());
        MainShortActivity mainShortActivity = this.activity;
        // The empty renderer runs only when both the leaderboard and the "other" configs are
        // missing.
        if (list.isEmpty()) {
            LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(mainShortActivity);
            CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
            BuildersKt.launch(lifecycleScope, Dispatchers.getMain(), CoroutineStart.DEFAULT,
                    new MainShortEmptyRenderer(mainShortActivity, null, 6));
        } else {
            LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(mainShortActivity);
            CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
            BuildersKt.launch(lifecycleScope, Dispatchers.getMain(), CoroutineStart.DEFAULT,
                    new MainShortRecommendRenderer(mainShortActivity, list, null));
        }
        return Unit.INSTANCE;
    }

    @Override // suspendable.SuspendLambda
    public final Continuation create(Object obj, Continuation continuation) {
        return new MainShortRecommendLoader(this.activity, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(CoroutineScope scope, Continuation continuation) {
        return ((MainShortRecommendLoader) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
