/*
 * Wraps an AllHighliteActivity as a no-argument function that returns the activity's default
 * ViewModelProvider.Factory each time it is invoked; the arity 0 given to Lambda matches that
 * signature.
 */
package space.story.saver.video.downloader

import androidx.activity.ComponentActivity
import kotlin.jvm.internal.Lambda

class DefaultViewModelFactoryProducer(activity: AllHighliteActivity) : Lambda<androidx.lifecycle.ViewModelProvider.Factory>(0), () -> androidx.lifecycle.ViewModelProvider.Factory {
    private val activity: ComponentActivity = activity

    override fun invoke(): androidx.lifecycle.ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
