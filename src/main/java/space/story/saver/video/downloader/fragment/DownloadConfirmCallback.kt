/*
 * Acts as a one-argument callback: a true input records the download through MediaHelper.savePost,
 * using the values captured at construction and the context of the owning WebLoginFragment, while
 * false does nothing.
 */
package space.story.saver.video.downloader.fragment

import android.content.Context
import space.story.saver.video.downloader.helperClasses.MediaHelper

class DownloadConfirmCallback(
    private val fragment: WebLoginFragment,
    private val username: String?,
    private val password: String?,
    private val cookie: String?,
    private val storyUrl: String?,
    private val fileName: String?,
    private val mediaType: String?,
    private val caption: String?,
    private val folder: String?
) : (Any?) -> Unit {

    override fun invoke(input: Any?) {
        // The cast throws if input is null or not a Boolean, so every caller must pass a Boolean.
        val confirmed = input as Boolean
        if (confirmed) {

            // requireContext throws IllegalStateException if the fragment has been detached by the
            // time the callback fires.
            val ctx: Context = fragment.requireContext()

            // Each !! throws NullPointerException if that constructor value was null, which
            // happens before savePost runs. The post id is always passed empty.
            MediaHelper.savePost(
                context = ctx,
                userId = username!!,
                postId = "",
                fullName = password!!,
                fullName1 = password,
                userProfilePic = cookie!!,
                mediaCaption = storyUrl!!,
                postUrl = fileName!!,
                mediaUrl = mediaType!!,
                mediaThumb = caption!!,
                savedToPath = folder!!
            )
        }
    }
}
