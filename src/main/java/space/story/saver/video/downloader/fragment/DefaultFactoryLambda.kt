/*
 * Picks the view model factory. Reading ownerDelegate.value resolves the lazy owner, and its
 * default factory is used if it has one, otherwise StoriesFragment's own
 * defaultViewModelProviderFactory.
 */
package space.story.saver.video.downloader.fragment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

/**
 * Returns the owner's default factory, falling back to the fragment's own.
 */
internal class DefaultFactoryLambda(
    private val fragment: StoriesFragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Lambda<ViewModelProvider.Factory>(0), () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory = (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
}
