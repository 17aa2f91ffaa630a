package callback

/** Hears a DRM session's events (Media3 DrmSessionEventListener.EventDispatcher). */
interface Listener
