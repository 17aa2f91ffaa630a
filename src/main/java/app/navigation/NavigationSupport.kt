package app.navigation

import androidx.navigation.AnimBuilder
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavOptionsBuilder

// Navigation members that SelectorLambda reaches under the names of newer Navigation releases
// (NavDestinationImpl/NavGraphImpl) or of the options builders' fields; each maps to the public member.

/** The destination's own data (its id). */
internal val NavDestination.impl: NavDestination
    get() = this

/** The graph's own data (its start destination). */
internal val NavGraph.graphImpl: NavGraph
    get() = this

internal var AnimBuilder.enterAnim: Int
    get() = enter
    set(value) {
        enter = value
    }

internal var AnimBuilder.exitAnim: Int
    get() = exit
    set(value) {
        exit = value
    }

internal var NavOptionsBuilder.singleTop: Boolean
    get() = launchSingleTop
    set(value) {
        launchSingleTop = value
    }

/** A descriptor's serial name, called as a function by SwitchLambda. */
internal fun kotlinx.serialization.descriptors.SerialDescriptor.serialName(): String = serialName
