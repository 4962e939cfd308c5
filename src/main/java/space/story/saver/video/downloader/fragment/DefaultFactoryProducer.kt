/*
 * Chooses the ViewModelProvider.Factory for the lazily resolved owner. It prefers the owner's own
 * default factory and falls back to the fragment's.
 */
package space.story.saver.video.downloader.fragment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class DefaultFactoryProducer(
  private val `fragment`: ProfilePostsFragment,
  private val `owner`: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
  override fun `invoke`(): ViewModelProvider.Factory {
    // Reading owner.value resolves the Lazy on first use, so the owner is produced only when a
    // factory is first requested.
    val owner: ViewModelStoreOwner = owner.value
    if (owner is HasDefaultViewModelProviderFactory) {
      val defaultViewModelProviderFactory: ViewModelProvider.Factory? = owner.defaultViewModelProviderFactory
      if (defaultViewModelProviderFactory != null) {
        return defaultViewModelProviderFactory
      }
    }
    return fragment.defaultViewModelProviderFactory
  }
}
