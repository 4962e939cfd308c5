/*
 * Shows the loading text and hides the result list; it touches views, so fetchHashtags calls it on
 * the main thread.
 */
package space.story.saver.video.downloader.hashtaggenerator

import android.view.View
import space.story.saver.video.downloader.R

fun showLoading(activity: HResultActivity) {
    activity.binding.loadingText.text = activity.getString(R.string.loading)
    activity.binding.loadingText.visibility = View.VISIBLE
    activity.binding.resultList.visibility = View.GONE
}
