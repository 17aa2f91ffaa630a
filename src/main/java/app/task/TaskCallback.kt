package app.task

/** Told when a DRM session has loaded its keys (Media3's DrmSessionEventListener.drmKeysLoaded). */
fun interface TaskCallback {
    fun onSuccess()
}
