/*
 * Builds the CreationExtras for a view model. The unset extrasProducer is skipped, then reading
 * ownerDelegate resolves the owner, giving its defaults or CreationExtras.Empty.
 */
package space.story.saver.video.downloader.fragment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

/**
 * Returns the owner's default creation extras, or empty extras when it has none.
 */
internal class DefaultExtrasLambda(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : Lambda<CreationExtras>(0),
    () -> CreationExtras {

    /**
     * This is a val set to null, so invoke never uses it.
     */
    private val extrasProducer: (() -> CreationExtras?)? = null

    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
}
