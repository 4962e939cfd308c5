package space.story.saver.video.downloader.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

/**
 * Returns the view model store of the lazily resolved owner.
 */
internal class StoreOwnerLambda2(private val ownerDelegate: Lazy<*>) : Lambda<ViewModelStore>(0),
    () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        // Reading value resolves the lazy owner on the first call. A value that is not a
        // ViewModelStoreOwner throws ClassCastException.
        return (ownerDelegate.value as ViewModelStoreOwner).viewModelStore
    }
}
