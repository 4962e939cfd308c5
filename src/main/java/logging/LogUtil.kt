package logging

import com.google.android.exoplayer2.util.Log

/** ExoPlayer's log under the name the renderer code calls. */
object LogUtil {
    @JvmStatic
    fun error(tag: String, message: String, e: Throwable?) = Log.e(tag, message, e)
}
