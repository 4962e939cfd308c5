/*
 * Provides CreationExtras for ViewModel creation, calling the producer lambda when one is set and
 * otherwise returning the activity's default creation extras.
 */
package space.story.saver.video.downloader.waSaver

import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasGetter(
    private val activity: SavedWAActivity,
) : Function0<CreationExtras> {
    private val extrasProducer: (() -> CreationExtras)? = null

    override fun invoke(): CreationExtras {
        val extrasProducer = extrasProducer
        if (extrasProducer != null) {
            return extrasProducer.invoke()
        }

        return activity.defaultViewModelCreationExtras
    }
}
