package app.download

import com.bumptech.glide.manager.Lifecycle
import com.bumptech.glide.manager.LifecycleListener

/**
 * A Glide lifecycle listener (RequestManager's part): TaskRunner kind 3 adds it to its lifecycle
 * through [registrar].
 */
open class LifecycleBoundListener(lifecycle: Lifecycle) : LifecycleListener {
    /** Registers listeners on the lifecycle. */
    class Registrar(@JvmField val lifecycle: Lifecycle) {
        fun addListener(listener: LifecycleListener) {
            lifecycle.addListener(listener)
        }
    }

    @JvmField
    val registrar = Registrar(lifecycle)

    override fun onStart() {}

    override fun onStop() {}

    override fun onDestroy() {}
}
