package space.story.saver.video.downloader

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class ViewModelExtrasProducer(activity: AllHighliteActivity) : Lambda<Any?>(0), () -> Any? {
    private val extrasProducer: (() -> Any?)? = null
    private val activity: ComponentActivity = activity

    /**
     * extrasProducer is always null here, so this always returns the activity's default creation
     * extras.
     */
    override fun invoke(): Any? {
        val extrasProducer: (() -> Any?)? = extrasProducer
        if (extrasProducer != null) {
            val factory: CreationExtras? = extrasProducer.invoke() as CreationExtras?
            if (factory != null) {
                return factory
            }
        }
        return activity.defaultViewModelCreationExtras
    }
}
