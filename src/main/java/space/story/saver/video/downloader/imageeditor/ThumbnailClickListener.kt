package space.story.saver.video.downloader.imageeditor

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/** A tapped filter thumbnail: its filter is applied to the picture. */
class ThumbnailClickListener(
    val activity: ImageEditActivity, val item: thumbnail.ThumbnailItem, val adapter: ThumbnailAdapter, val position: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.lifecycleScope.launch { activity.applyThumbnailFilterCoroutine(item, adapter, position) }
    }
}
