/*
 * Casts the fragment from FragmentOwnerProducer to ViewModelStoreOwner. The cast throws
 * ClassCastException if the fragment is not one.
 */
package space.story.saver.video.downloader.fragment

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProducer(private val `ownerProducer`: FragmentOwnerProducer) : () -> ViewModelStoreOwner {
  override fun `invoke`(): ViewModelStoreOwner {
    return ownerProducer.invoke() as ViewModelStoreOwner
  }
}
