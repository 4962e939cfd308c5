/*
 * Fetches a story through InstagramDownloader from a primary API endpoint. If that call throws any
 * Exception, the same request is repeated once against a backup endpoint, and an exception from
 * the backup reaches the caller.
 */
package space.story.saver.video.downloader.helperClasses

import androidx.fragment.app.FragmentActivity

class FetchStoryCoroutine(
    private val activity: FragmentActivity,
    private val userName: String,
    private val storyId: String,
    private val url: String
) {


    suspend fun run() {
        try {
            InstagramDownloader.download(
                activity,
                "https://www.instasupersave.com/api/ig",
                userName,
                storyId, url
            )
        } catch (e: Exception) {
            //Backup API
            InstagramDownloader.download(
                activity,
                "https://igs.sf-converter.com/api",
                userName,
                storyId, url
            )
        }

    }

}
