package space.story.saver.video.downloader

import androidx.activity.ComponentActivity
import kotlin.jvm.internal.Lambda

class DefaultViewModelFactoryProducer(activity: AllHighliteActivity) : Lambda<Any?>(0), () -> Any? {
    private val activity: ComponentActivity = activity

    /**
     * Looked up on every invoke, so the factory is the one the activity has at call time.
     */
    override fun invoke(): Any? {
        return activity.defaultViewModelProviderFactory
    }
}
