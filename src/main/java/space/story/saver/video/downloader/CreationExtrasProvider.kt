/*
 * Returns the producer's creation extras when it yields non-null, otherwise the activity's default
 * creation extras.
 */
package space.story.saver.video.downloader

public class CreationExtrasProvider(private val activity: SavedGalleryActivity) : () -> Any {

    val extrasProducer: (() -> androidx.lifecycle.viewmodel.CreationExtras?)? = null

    override fun invoke(): Any {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }

}
