/*
 * Saves a post record through MediaHelper.savePost once a permission result comes back granted. It
 * serves both as a (Boolean) -> Unit lambda and as a Transform, and both paths run the same
 * invoke.
 */
package space.story.saver.video.downloader.fragment

import app.functional.Transform
import space.story.saver.video.downloader.helperClasses.MediaHelper

class PermissionResultCallback(
    private val fragment: WebLoginFragment,
    private val title: String,
    private val copiedUrl: String?,
    private val videoUrl: String,
    private val thumbnailUrl: String,
    private val fileName: String
) : (Boolean) -> Unit, Transform {
    override fun invoke(isGranted: Boolean) {
        if (isGranted) {
            // The title fills both title slots, and copiedUrl must be non-null here or the !!
            // throws.
            MediaHelper.savePost(
                fragment.requireContext(),
                "", "", title, title, copiedUrl!!, "", "", videoUrl,
                thumbnailUrl, fileName
            )
        }
    }

    /** MediaHelper.downloadFile answers its Transform with whether the download was queued. */
    override fun apply(input: Any?): Any? = invoke(input as Boolean)
}
