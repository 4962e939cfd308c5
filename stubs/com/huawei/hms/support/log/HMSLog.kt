// Stand-in for HMS's log (com.huawei.hms, not served here): writes to android.util.Log.
package com.huawei.hms.support.log

import android.util.Log

object HMSLog {
    @JvmStatic
    fun i(tag: String?, message: String?) {
        Log.i(tag, message ?: "")
    }
}
