package space.story.saver.video.downloader.fragment

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

/**
 * Returns the producer's result as a view model store owner.
 */
internal class OwnerProducerLambda(private val ownerProducer: () -> Any) : Lambda<ViewModelStoreOwner>(0),
    () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner {
        // If the producer returns something that is not a ViewModelStoreOwner, this cast throws
        // ClassCastException.
        return ownerProducer() as ViewModelStoreOwner
    }
}
