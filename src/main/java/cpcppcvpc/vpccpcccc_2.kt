package cpcppcvpc

import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

/** Holder of the dispatcher MainShortActivity starts its section loaders on (off the main thread). */
object vpccpcccc_2 {
    @JvmField
    val vccccvccv: CoroutineContext = Dispatchers.IO
}
