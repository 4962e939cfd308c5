// Stand-in for the bridge to the native library makerLib, which is absent here. The library hides
// its strings (API keys and the scripts the browser page injects); this stand-in returns none of
// them: every slot is "" and nothing is loaded.
package space.story.saver.video.downloader.utils

import android.content.Context

object Bridge {
    fun getKey(context: Context?, slot: Int): String = ""
}
