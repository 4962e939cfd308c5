package kotlinx.coroutines.flow.internal

import app.functional.BiFunction
import space.story.saver.video.downloader.helperClasses.MediaFetchThread

/**
 * An app callback R8 placed in this package: kind 1 is MediaFetchThread's post-URL load, whose
 * result (the media found, or an empty list when the load failed) goes to the thread's listener.
 */
class p_2(val owner: Any?, val kind: Int) : BiFunction {
    override fun zip(a: Any?, b: Any?): Any? {
        (owner as MediaFetchThread).listener.onResult(b as List<*>)
        return null
    }
}
