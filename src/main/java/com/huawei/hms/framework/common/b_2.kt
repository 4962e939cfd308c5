package com.huawei.hms.framework.common

/** R8's outline of an API 26 class check that it placed here before NotificationChannel use; it has no effect. */
object b_2 {
    @JvmStatic
    fun v() {
    }
}
