/*
 * Implements Function1 with the body chosen by caseIndex, so one class serves many callbacks that
 * capture nothing. Each case casts arg to its own expected type, so a wrong kind of argument for
 * an index throws ClassCastException. Setter cases change their argument and return Unit, lookups
 * return the match or null, and predicates return a Boolean.
 */
package app.navigation

import android.content.Context
import android.content.ContextWrapper
import android.view.View
import androidx.lifecycle.createSavedStateHandle

import com.galrafen.video.doownloader.model.DownloadVideoModel
import com.galrafen.video.doownloader.model.GlobalAppConfigModel
import com.galrafen.video.doownloader.model.ServerAdConfig
import com.galrafen.video.doownloader.model.ServerSkitModelConfig

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExecutorCoroutineDispatcher

import androidx.lifecycle.viewmodel.CreationExtras

import appcontext.AppContextProvider

import androidx.navigation.AnimBuilder
import navigation.ControllerViewModel
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavOptionsBuilder
import navigation.NavigationController
import androidx.navigation.PopUpToBuilder

import viewmodel.SavedStateModel

import java.lang.ref.WeakReference

import kotlin.coroutines.CoroutineContext

/** Holds several small lambda bodies without captured state; [caseIndex] selects the body. */
class SelectorLambda(
    @JvmField val caseIndex: Int
) : Function1<Any?, Any?> {

    /**
     * Any index outside 0 to 28, negatives included, falls to the else branch and must receive a
     * DownloadVideoModel or null.
     */
    override fun invoke(arg: Any?): Any? = when (caseIndex) {
        0 -> {
            val pair = arg as Pair<*, *>
            pair.first as String?
        }
        1 -> EntryNavigator.StateModel()
        2 -> {
            val context = arg as Context
            // Unwraps one ContextWrapper layer and yields null for any other Context, so applying
            // it repeatedly reaches the innermost context and then stops.
            if (context is ContextWrapper) context.baseContext else null
        }
        3 -> {
            val context = arg as Context
            if (context is ContextWrapper) context.baseContext else null
        }
        4 -> {
            val progress = arg as AnimBuilder
            progress.enterAnim = 0
            progress.exitAnim = 0
            Unit
        }
        5 -> {
            val cache = arg as PopUpToBuilder
            // Makes popUpTo remove the target destination as well, not only the destinations above
            // it.
            cache.inclusive = true
            Unit
        }
        6 -> ControllerViewModel()
        7 -> {
            val destination = arg as NavDestination
            destination.parent
        }
        8 -> {
            val destination = arg as NavDestination
            if (destination is NavGraph) {
                // Only graphs descend, to the node at their start destination id; any other
                // destination gives null, so repeated calls stop at a leaf.
                destination.findNode(destination.graphImpl.startDestinationId)
            } else null
        }
        9 -> {
            val view = arg as View
            // The root view's parent is not a View, so a walk up the tree ends with null there.
            view.parent as? View
        }
        10 -> {
            val view = arg as View
            // Accepts the controller stored either directly or through a WeakReference, which
            // yields null once it has been collected; any other tag value gives null.
            when (val tagValue = view.getTag(com.format.dark.video.R.id.nav_controller_view_tag)) {
                is WeakReference<*> -> tagValue.get() as NavigationController?
                is NavigationController -> tagValue
                else -> null
            }
        }
        11 -> {
            val tracker = arg as NavOptionsBuilder
            tracker.singleTop = true
            Unit
        }
        12 -> {
            val config = arg as GlobalAppConfigModel.GlobalThirdAppConfigModel
            config.grlcmhuqykbtr == "dshgdfg"
        }
        // False only for exactly that one fixed id; null and every other id give true.
        13 -> {
            val adId = arg as Long?
            adId == null || adId != 1899058138961022976L
        }
        14 -> {
            // A null config gives false, since the null result never equals the Long constant.
            val config = arg as ServerAdConfig.ServerSecondAdConfig?
            config?.wcfgnsw == 1899076321298747392L
        }
        15 -> arg == null
        16 -> {
            val act = arg as CreationExtras
            // createSavedStateHandle needs the saved-state registry owner and view model store
            // owner entries in the extras, or it throws.
            SavedStateModel(act.createSavedStateHandle())
        }
        17 -> {
            val destination = arg as NavDestination
            destination.impl.id
        }
        18 -> {
            val cache = arg as NavOptionsBuilder
            cache.restoreState = true
            Unit
        }
        19 -> {
            val destination = arg as NavDestination
            // Returns the parent only when this is its start destination: start id 5 with own id 5
            // gives the parent, own id 7 gives null.
            destination.parent?.let { parent ->
                if (parent.graphImpl.startDestinationId == destination.impl.id) parent else null
            }
        }
        20 -> {
            val destination = arg as NavDestination
            destination.parent?.let { parent ->
                if (parent.graphImpl.startDestinationId == destination.impl.id) parent else null
            }
        }
        21 -> {
            val element = arg as CoroutineContext.Element
            element as? CoroutineDispatcher
        }
        22 -> {
            val element = arg as CoroutineContext.Element
            element as? ExecutorCoroutineDispatcher
        }
        // The string resource is read through the app context on each call, so the match follows
        // the current locale; a null config gives false.
        23 -> {
            val config = arg as ServerSkitModelConfig.SkitAlbumDetailConfig?
            config?.wbtkyb == AppContextProvider.getContext().getString(com.format.dark.video.R.string.skits_classification_1)
        }
        24 -> {
            val config = arg as ServerSkitModelConfig.SkitAlbumDetailConfig?
            config?.wbtkyb == AppContextProvider.getContext().getString(com.format.dark.video.R.string.skits_classification_5)
        }
        25 -> {
            val config = arg as ServerSkitModelConfig.SkitAlbumDetailConfig?
            config?.wbtkyb == AppContextProvider.getContext().getString(com.format.dark.video.R.string.skits_classification_1)
        }
        26 -> {
            val config = arg as ServerSkitModelConfig.SkitAlbumDetailConfig?
            config?.wbtkyb == AppContextProvider.getContext().getString(com.format.dark.video.R.string.skits_classification_2)
        }
        27 -> {
            val config = arg as ServerSkitModelConfig.SkitAlbumDetailConfig?
            config?.wbtkyb == AppContextProvider.getContext().getString(com.format.dark.video.R.string.skits_classification_3)
        }
        28 -> {
            val config = arg as ServerSkitModelConfig.SkitAlbumDetailConfig?
            config?.wbtkyb == AppContextProvider.getContext().getString(com.format.dark.video.R.string.skits_classification_4)
        }
        else -> {
            // Both a null model and a null isFavorites end up false.
            val model = arg as DownloadVideoModel?
            model?.isFavorites == true
        }
    }
}
