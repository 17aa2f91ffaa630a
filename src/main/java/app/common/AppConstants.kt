package app.common

/** App-wide constant flags read by the DRM event handler (MessageDispatchHandler kind 11). */
object AppConstants {
    @JvmField
    var defaultFlag = false
}
