/*
 * Casts the HistoryFragment returned by its FragmentOwnerLambda to ViewModelStoreOwner, invoking
 * that producer anew on each call.
 */
package space.story.saver.video.downloader.fragment

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class StoreOwnerLambda(private val ownerProducer: FragmentOwnerLambda) : Lambda<ViewModelStoreOwner>(0), Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer.invoke() as ViewModelStoreOwner
    }
}
