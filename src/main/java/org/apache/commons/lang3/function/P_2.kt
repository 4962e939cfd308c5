package org.apache.commons.lang3.function

import androidx.activity.result.ActivityResultCallback

/**
 * The app's capture-free listener lambdas, merged by R8; [kind] names the call site. Every one of
 * them has an empty body: the download start/pause listeners (13, 14, 18, 19, 21, 22, 23), the
 * notification-permission results of the intro screens (15, 16, 17, 25, 26) and the share results
 * (20, 24) are registered only because the API asks for a listener.
 */
class P_2(val kind: Int) : ActivityResultCallback<Any?>, com.downloader.OnStartOrResumeListener, com.downloader.OnPauseListener {
    override fun onActivityResult(result: Any?) {
    }
    override fun onStartOrResume() {}
    override fun onPause() {}
}
