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

import continuation.ResumeCallback;
import coroutine.DispatcherSet;
import coroutine.TaskBuilder;
import coroutine.TaskScope;
import dispatch.MainDispatcherHolder;
import marker.SuspendState;
import result.ResultChecks;
import scheduling.DefaultWorkerPool;
import suspendable.SuspendBlock;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MainShortRecommendLoader extends SuspendBlock implements Function2<TaskScope, ResumeCallback, Object> {
    public final MainShortActivity activity;

    public MainShortRecommendLoader(MainShortActivity mainShortActivity, ResumeCallback continuation) {
        this.activity = mainShortActivity;
        super(2, continuation);
    }

    @Override // suspendable.SuspendBlock
    public final Object invokeSuspend(Object obj) {
        SuspendState suspendState = SuspendState.COROUTINE_SUSPENDED;
        ResultChecks.throwIfFailure(obj);
        int initialIndex = MainShortActivity.INITIAL_INDEX;
        // The leaderboard entry, when built, always sits at index 0, with the "other" configs
        // appended after it.
        ArrayList<ServerSkitModelConfig.SkitAlbumDetailConfig> list = new ArrayList<>();
        try {
            // The leaderboard reads elements 0, 1 and 2 of this list, so fewer than three entries
            // makes get throw, and the catch then drops the whole leaderboard entry.
            ArrayList topSkits = MainShortActivity.pickTopSkits(BaseActivity.loadSkitList());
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
            DefaultWorkerPool defaultDispatcher = DispatcherSet.defaultDispatcher;
            TaskBuilder.launch(lifecycleScope, MainDispatcherHolder.mainDispatcher,
                    new MainShortEmptyRenderer(mainShortActivity, null, 6), 2);
        } else {
            LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(mainShortActivity);
            DefaultWorkerPool defaultDispatcher = DispatcherSet.defaultDispatcher;
            TaskBuilder.launch(lifecycleScope, MainDispatcherHolder.mainDispatcher,
                    new MainShortRecommendRenderer(mainShortActivity, list, null), 2);
        }
        return Unit.INSTANCE;
    }

    @Override // suspendable.SuspendBlock
    public final ResumeCallback create(Object obj, ResumeCallback continuation) {
        return new MainShortRecommendLoader(this.activity, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(TaskScope scope, ResumeCallback continuation) {
        return ((MainShortRecommendLoader) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
