/*
 * Returns CreationExtras for an AllHighliteActivity's ViewModels, preferring a non-null
 * extrasProducer result and otherwise using the activity's defaults. Since extrasProducer is fixed
 * at null, every call returns defaultViewModelCreationExtras.
 */
package space.story.saver.video.downloader

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class ViewModelExtrasProducer(activity: AllHighliteActivity) : Lambda<CreationExtras>(0), () -> CreationExtras {
    private val extrasProducer: (() -> Any?)? = null
    private val activity: ComponentActivity = activity

    override fun invoke(): CreationExtras {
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
