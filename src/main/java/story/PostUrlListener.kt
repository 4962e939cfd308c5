package story

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.data.insert.DownloadedData
import app.functional.BiFunction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import space.story.saver.video.downloader.helperClasses.FetchStoryCoroutine
import space.story.saver.video.downloader.helperClasses.InstagramDownloader

/**
 * Kind 2: the scraped result for a story link opened while logged out. Found media are saved; else
 * the story services are asked (FetchStoryCoroutine) for userName's story storyId.
 */
class PostUrlListener(
    val activity: FragmentActivity,
    val userName: String,
    val storyId: String,
    val url: String,
    val kind: Int
) : BiFunction {
    override fun zip(a: Any?, b: Any?): Any? {
        val list = b as? List<*>
        if (a == true && !list.isNullOrEmpty()) {
            list.forEachIndexed { i, item ->
                InstagramDownloader.saveMedia(activity, InstagramDownloader.cardView, item as DownloadedData, i == 0)
            }
        } else {
            activity.lifecycleScope.launch(Dispatchers.IO) {
                FetchStoryCoroutine(activity, userName, storyId, url).run()
            }
        }
        return Unit
    }
}
