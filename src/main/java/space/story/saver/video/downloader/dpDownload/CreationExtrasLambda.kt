/*
 * Supplies the CreationExtras for a DpActivity ViewModel: invoke uses the optional producer's
 * extras first and otherwise returns the activity's default extras.
 */
package space.story.saver.video.downloader.dpDownload

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasLambda(activity: DpActivity) : () -> Any? {
    private val extrasProducer: (() -> CreationExtras?)? = null
    private val viewModelOwner: ComponentActivity = activity

    override fun invoke() : Any? {
        // extrasProducer starts null and is never reassigned, so invoke always returns
        // defaultViewModelCreationExtras.
        val extrasProducer = extrasProducer
        val extra = if (extrasProducer != null) {
            extrasProducer()
        } else {
            null
        }

        return extra ?: viewModelOwner.defaultViewModelCreationExtras;
    }
}
