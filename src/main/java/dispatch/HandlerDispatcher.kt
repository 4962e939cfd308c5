package dispatch

import android.os.Handler

/** A coroutine dispatcher running on an Android Handler (kotlinx-coroutines-android's HandlerContext); a cancelled delay takes its runnable off [handler]. */
class HandlerDispatcher(@JvmField val handler: Handler)
