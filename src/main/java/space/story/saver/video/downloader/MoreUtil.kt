/*
 * Answers whether a package is installed by delegating to AppUtils.
 */
package space.story.saver.video.downloader

import android.content.Context

object MoreUtil {
    /** Whether the package is installed. */
    @JvmStatic
    fun loadPackageData(context: Context, packageName: String): Boolean =
        AppUtils.isPackageInstalled(context, packageName)
}
