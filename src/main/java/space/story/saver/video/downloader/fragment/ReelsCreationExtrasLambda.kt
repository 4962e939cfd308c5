/*
 * Produces the CreationExtras used when creating a view model, reading them from a Lazy store
 * owner. An optional extras producer wins when it yields non-null; otherwise the owner's default
 * extras are used if it implements HasDefaultViewModelProviderFactory, and CreationExtras.Empty
 * covers every remaining case.
 */
package space.story.saver.video.downloader.fragment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy
import kotlin.jvm.internal.Lambda

class ReelsCreationExtrasLambda(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : Lambda<CreationExtras>(0), Function0<CreationExtras> {

    private val extrasProducer: Function0<CreationExtras?>? = null

    override fun invoke(): CreationExtras {
        val extrasProducer = extrasProducer
        if (extrasProducer != null) {
            val cExtras = extrasProducer.invoke()
            if (cExtras != null) {
                return cExtras
            }
        }
        // Accessing value resolves the owner if the Lazy has not done so yet.
        val owner = ownerDelegate.value
        val hasDefaultViewModelProviderFactory: HasDefaultViewModelProviderFactory? = if (owner is HasDefaultViewModelProviderFactory) owner else null
        val defaultViewModelCreationExtras = if (hasDefaultViewModelProviderFactory != null) hasDefaultViewModelProviderFactory.defaultViewModelCreationExtras else null
        return defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
