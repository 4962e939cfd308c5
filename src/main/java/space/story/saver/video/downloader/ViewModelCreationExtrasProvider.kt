/*
 * Supplies ViewModel creation extras when called. extrasProducer is declared null, so the call
 * always falls through to the activity's defaultViewModelCreationExtras.
 */
package space.story.saver.video.downloader

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelCreationExtrasProvider : () -> CreationExtras {

    private val extrasProducer: (() -> Any?)? = null
    private val activity: ComponentActivity

    constructor(activity: AllUsersActivity) {
        this.activity = activity
    }

    override fun invoke(): CreationExtras {
        return (extrasProducer?.invoke() as CreationExtras?) ?: activity.defaultViewModelCreationExtras
    }
}
