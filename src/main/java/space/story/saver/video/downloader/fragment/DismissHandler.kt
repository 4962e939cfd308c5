/*
 * Reloads the preview for username on the IO dispatcher when a dialog closes, but only if the
 * shared BooleanRef is true at that moment, so the flag can still be set after this listener is
 * attached.
 */
package space.story.saver.video.downloader.fragment

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DismissHandler(
    val shouldRefresh: Ref.BooleanRef,
    val fragment: HomeFragment,
    val username: String
) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface) {
        if (shouldRefresh.element) fragment.lifecycleScope.launch(Dispatchers.IO) { LoadPreviewCoroutine(fragment, username).invokeSuspend() }
    }
}
