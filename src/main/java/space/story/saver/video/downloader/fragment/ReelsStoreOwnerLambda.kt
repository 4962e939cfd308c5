/*
 * Turns the ReelsFragment from its owner producer into a ViewModelStoreOwner; the cast throws if
 * that fragment is not one.
 */
package space.story.saver.video.downloader.fragment

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class ReelsStoreOwnerLambda(private val ownerProducer: ReelsFragmentOwnerLambda) : Lambda<ViewModelStoreOwner>(0), Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer.invoke() as ViewModelStoreOwner
    }
}
