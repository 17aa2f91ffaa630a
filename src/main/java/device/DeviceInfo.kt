package device

import android.os.Build

object DeviceInfo {
    /** The device's model name, as the config's excluded-device list names devices. */
    @JvmStatic
    fun deviceModel(): String = Build.MODEL ?: ""
}
