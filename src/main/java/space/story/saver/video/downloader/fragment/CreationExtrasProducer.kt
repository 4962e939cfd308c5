/*
 * Supplies CreationExtras for a ViewModel tied to a lazily resolved owner: the owner's default
 * extras when it provides them, otherwise CreationExtras.Empty.
 */
package space.story.saver.video.downloader.fragment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProducer(private val `owner`: Lazy<ViewModelStoreOwner>) : () -> CreationExtras {
  /**
   * Always null, so invoke never returns early and goes straight to the owner.
   */
  private val extrasProducer: (() -> CreationExtras?)? = null

  override fun `invoke`(): CreationExtras {
    if (extrasProducer != null) {
      val extras: CreationExtras? = extrasProducer.invoke()
      if (extras != null) {
        return extras
      }
    }
    val owner: ViewModelStoreOwner = owner.value
    if (owner is HasDefaultViewModelProviderFactory) {
      return owner.defaultViewModelCreationExtras
    }
    return CreationExtras.Empty
  }
}
