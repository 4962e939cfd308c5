/*
 * Picks the ViewModelProvider.Factory for a HistoryFragment view model: the lazily resolved
 * owner's default factory when the owner implements HasDefaultViewModelProviderFactory, otherwise
 * the fragment's own default factory.
 */
package space.story.saver.video.downloader.fragment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy
import kotlin.jvm.internal.Lambda

class FactoryLambda(private val fragment: HistoryFragment,  private val ownerDelegate: Lazy<ViewModelStoreOwner>) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerDelegate.value
        // The cast gives both branches one nullable type, so the elvis below can fall back to the
        // fragment.
        var defaultViewModelProviderFactory = if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelProviderFactory else null as ViewModelProvider.Factory?
        return defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
    }
}
