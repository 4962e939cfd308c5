/*
 * Wraps an AllHighliteActivity as a no-argument function that returns the activity's
 * ViewModelStore on each call.
 */
package space.story.saver.video.downloader

import androidx.activity.ComponentActivity
import kotlin.jvm.internal.Lambda

class ViewModelStoreProducer(activity: AllHighliteActivity) : Lambda<androidx.lifecycle.ViewModelStore>(0), () -> androidx.lifecycle.ViewModelStore {
    private val activity: ComponentActivity = activity

    override fun invoke(): androidx.lifecycle.ViewModelStore {
        return activity.viewModelStore
    }
}
