/*
 * Returns the given fragment as an untyped owner for the ViewModel producers to cast.
 */
package space.story.saver.video.downloader.fragment

class FragmentOwnerProducer(private val `fragment`: ProfilePostsFragment) : () -> Any {
  override fun `invoke`(): Any {
    return fragment
  }
}
