package state

import listener.AdLoadListener

/**
 * The one native-ad retry slot: the screen in front puts its listener here, and a failed native
 * load tells it (so it can try again). Screens name the slot differently; every name is this slot.
 */
object AppState {
    /** The screen's retry callback; the screens put their own merged callback objects here. */
    @JvmStatic
    var slot: Any? = null

    /**
     * The slot as a load listener: a listener itself, or a Runnable run when the load failed
     * (null when the slot holds neither).
     */
    var loadListener: AdLoadListener?
        get() = when (val current = slot) {
            is AdLoadListener -> current
            is Runnable -> object : AdLoadListener {
                override fun onLoadFailed() = current.run()
            }
            else -> null
        }
        set(value) { slot = value }

    var adLoadListener: AdLoadListener?
        get() = loadListener
        set(value) { slot = value }
    var resumeAction: Any?
        get() = slot
        set(value) { slot = value }
    var callback: Any?
        get() = slot
        set(value) { slot = value }
    var activityHandler: Any?
        get() = slot
        set(value) { slot = value }
    var resumeListener: Any?
        get() = slot
        set(value) { slot = value }
    var activeCallback: Any?
        get() = slot
        set(value) { slot = value }
    var adCallback: Any?
        get() = slot
        set(value) { slot = value }
    var scanLoader: Any?
        get() = slot
        set(value) { slot = value }
    var pendingAction: Any?
        get() = slot
        set(value) { slot = value }
    var listener: Any?
        get() = slot
        set(value) { slot = value }
}
