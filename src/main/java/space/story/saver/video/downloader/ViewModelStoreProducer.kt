package space.story.saver.video.downloader

import androidx.activity.ComponentActivity
import kotlin.jvm.internal.Lambda

class ViewModelStoreProducer(activity: AllHighliteActivity) : Lambda<Any?>(0), () -> Any? {
    private val activity: ComponentActivity = activity

    /**
     * Looked up on every invoke rather than captured at construction.
     */
    override fun invoke(): Any? {
        return activity.viewModelStore
    }
}
