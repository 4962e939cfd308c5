package util

import android.os.Build

/** The device's API level. */
object DeviceInfo {
    @JvmStatic
    val sdkInt: Int get() = Build.VERSION.SDK_INT
}
