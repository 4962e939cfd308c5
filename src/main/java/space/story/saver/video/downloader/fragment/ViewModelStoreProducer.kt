/*
 * Resolves the lazy owner on first call and returns its ViewModelStore, the store the ViewModels
 * are kept in.
 */
package space.story.saver.video.downloader.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProducer(private val `owner`: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
  override fun `invoke`(): ViewModelStore {
    return owner.value.viewModelStore
  }
}
