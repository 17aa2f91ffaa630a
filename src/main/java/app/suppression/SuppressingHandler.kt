/*
 * Attaches exception to cause as suppressed, calling Throwable.addSuppressed directly unless
 * SdkInfo reports a version below 19, where the base class does it; a null version takes the
 * direct path.
 */
package app.suppression

import device.sdk.BuildInfo
import errors.BaseExceptionHandler

open class SuppressingHandler : BaseExceptionHandler {

    constructor() : super(0)

    constructor(i: Int) : super(0)

    final override fun addSuppressed(cause: Throwable, exception: Throwable) {
        val sdk = BuildInfo.SDK_INT
        if (sdk != null && sdk < 19) {
            super.addSuppressed(cause, exception)
            return
        }
        cause.addSuppressed(exception)
    }
}
