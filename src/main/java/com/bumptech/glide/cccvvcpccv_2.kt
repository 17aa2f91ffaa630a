package com.bumptech.glide

import com.bumptech.glide.manager.Lifecycle
import com.bumptech.glide.manager.LifecycleListener

/**
 * A Glide lifecycle listener (RequestManager's part): TaskRunner kind 3 adds it to its lifecycle
 * through [vccccvccv].
 */
open class cccvvcpccv_2(lifecycle: Lifecycle) : LifecycleListener {
    /** Registers listeners on the lifecycle. */
    class Registrar(@JvmField val lifecycle: Lifecycle) {
        fun vccpcpp(listener: LifecycleListener) {
            lifecycle.addListener(listener)
        }
    }

    @JvmField
    val vccccvccv = Registrar(lifecycle)

    override fun onStart() {}

    override fun onStop() {}

    override fun onDestroy() {}
}
