/*
 * Returns the activity's view-model store each time this function object is invoked.
 */
package space.story.saver.video.downloader

public class ViewModelStoreProvider2(private val activity: SavedGalleryActivity) : () -> Any {

    override fun invoke(): Any {
        return activity.viewModelStore
    }

}
