/*
 * Fills the home-screen sections of MainShortActivity. Five loaders pass a suspend lambda object
 * to runBody, which invokes it inside a fresh coroutineScope with the caller's continuation. The
 * other two loaders build their lists here from AdFlags and the album list returned by
 * BaseActivity.loadSkitList. Those two then switch to the main dispatcher in showSection, which
 * shows either the empty state or the list for the given section kind.
 */
package com.galrafen.video.doownloader.activity

import app.activity.listener.MainShortJustDroppedLoader
import app.activity.listener.MainShortNumberLoader
import app.activity.listener.MainShortRecommendLoader
import app.activity.listener.MainShortSections
import app.activity.listener.MainShortTagsLoader
import app.activity.listener.MissedViewCoroutine
import config.AdFlags
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.Ref

// The home sections of MainShortActivity. Five bodies are the compiled suspend lambdas in
// app.activity.listener; each picks its albums off the main thread and launches its renderer on it.

private suspend fun runBody(body: Function2<CoroutineScope, Continuation<*>, Any?>) = coroutineScope {
    // The lambda gets the scope and continuation directly. If it returns COROUTINE_SUSPENDED, the
    // call suspends until the body resumes the continuation; otherwise its value is returned at
    // once.
    suspendCoroutineUninterceptedOrReturn<Any?> { continuation -> body.invoke(this, continuation) }
}

suspend fun loadRecommendations(activity: MainShortActivity) {
    runBody(MainShortRecommendLoader(activity, null))
}

suspend fun loadFresh(activity: MainShortActivity) {
    runBody(MainShortJustDroppedLoader(activity, null))
}

suspend fun loadLoveHate(activity: MainShortActivity) {
    runBody(MainShortTagsLoader(activity, null))
}

suspend fun loadYourMissed(activity: MainShortActivity) {
    runBody(MissedViewCoroutine(activity, null))
}

suspend fun loadHotPopular(activity: MainShortActivity) {
    runBody(MainShortNumberLoader(activity, null))
}

/** Albums the user has played (AdFlags.playHistory), most recent first. */
suspend fun loadKeepWatching(activity: MainShortActivity) {
    // Reversing before distinct keeps each album at the place of its last entry in playHistory:
    // ids [A, B, A, C] become [C, A, B, A] and then [C, A, B].
    val watched = AdFlags.playHistory.map { it.first }.asReversed().distinct()
    // A null album list counts as empty, which leads to the empty state.
    val albums = BaseActivity.loadSkitList().orEmpty()
    // History ids with no matching album are dropped, and the order follows the history, not the
    // album list.
    val list = watched.mapNotNull { uto -> albums.firstOrNull { it.uto == uto } }
    showSection(activity, 8, list)
}

/** Albums the user marked as favourite (AdFlags.favoriteList). */
suspend fun loadShortDramas(activity: MainShortActivity) {
    val favorites = AdFlags.favoriteList.map { it.first }.toSet()
    // Here the order follows the album list, and the set turns each membership check into a hash
    // lookup.
    val list = BaseActivity.loadSkitList().orEmpty().filter { it.uto in favorites }
    showSection(activity, 9, list)
}

private suspend fun showSection(
    activity: MainShortActivity, kind: Int,
    list: List<com.galrafen.video.doownloader.model.ServerSkitModelConfig.SkitAlbumDetailConfig>
) = withContext(Dispatchers.Main) {
    // withContext(Dispatchers.Main) runs both branches on the main thread, whatever dispatcher the
    // loader was called from.
    if (list.isEmpty()) MainShortSections.showEmpty(activity, kind)
    else MainShortSections.showList(activity, kind, list, Ref.ObjectRef())
}
