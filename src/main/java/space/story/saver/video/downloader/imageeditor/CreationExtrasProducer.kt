package space.story.saver.video.downloader.imageeditor

import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Feeds view model creation with the activity's default creation extras.
 */
class CreationExtrasProducer(private val activity: ImageEditActivity) : () -> CreationExtras {
    // No custom producer is given, so the activity's default extras are used.
    private val extrasProducer: (() -> CreationExtras)? = null

    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke()
            ?: activity.defaultViewModelCreationExtras
    }
}
