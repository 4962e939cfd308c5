/*
 * Returns the activity's default view-model provider factory each time this function object is
 * invoked.
 */
package space.story.saver.video.downloader

public class DefaultFactoryProvider2(savedGalleryActivity: SavedGalleryActivity) : () -> Any {
    private val activity = savedGalleryActivity

    override fun invoke(): Any {
        return activity.defaultViewModelProviderFactory
    }


}
