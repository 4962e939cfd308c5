/*
 * Shows a short toast; the calling thread needs a Looper, normally the main thread.
 */
package space.story.saver.video.downloader.helperClasses

import android.content.Context
import android.widget.Toast

object MessageUtils {
    @JvmStatic
    fun showMessage(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
