package org.apache.commons.lang3.function

import androidx.activity.result.ActivityResultCallback
import com.downloader.OnCancelListener
import com.downloader.OnPauseListener
import com.downloader.OnStartOrResumeListener

/**
 * The app's capture-free listener lambdas, merged by R8; [kind] names the call site. Every one of
 * them has an empty body: the download start, pause and cancel listeners (13, 14, 18, 19, 21, 22,
 * 23), the notification-permission results of the intro screens (15, 16, 17, 25, 26) and the share
 * results (20, 24) are registered only because the API asks for a listener.
 */
class P_2(val kind: Int) : ActivityResultCallback<Any?>, OnStartOrResumeListener, OnPauseListener, OnCancelListener {
    override fun onActivityResult(result: Any?) {
    }

    override fun onStartOrResume() {
    }

    override fun onPause() {
    }

    override fun onCancel() {
    }
}
