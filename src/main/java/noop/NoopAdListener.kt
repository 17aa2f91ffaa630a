package noop

import listener.AdLoadListener

/** A load listener for preloads nobody waits on. */
class NoopAdListener : AdLoadListener {
    override fun onLoadFailed() {}
}
