/*
 * Applies a lookup's result, and fetchHashtags calls it on the main thread. A non-empty list
 * replaces activity.tags and shows hashtag mode; an empty one shows a network-dependent message.
 */
package space.story.saver.video.downloader.hashtaggenerator

import android.view.View
import android.widget.Toast
import space.story.saver.video.downloader.AppUtils
import space.story.saver.video.downloader.R

suspend fun updateList(list: ArrayList<HashtagPair>, activity: HResultActivity) {
    if (list.isNotEmpty()) {
        // Empties the previous list first, so anyone still holding it, like an earlier
        // getHashTagList result, sees it cleared.
        activity.tags?.clear()

        activity.tags = list
        activity.showResults(activity.getString(R.string.hashtags))
    } else {
        // resultList stays hidden from showLoading.
        activity.binding.loadingText.visibility = View.VISIBLE
        if (!AppUtils.isNetworkConnected(activity)) {
            activity.binding.loadingText.text = activity.getString(R.string.internet_not_available)
            Toast.makeText(
                activity,
                activity.getString(R.string.internet_not_available),
                Toast.LENGTH_SHORT
            ).show()

        } else {
            activity.binding.loadingText.text = activity.getString(R.string.please_check_internet)
            Toast.makeText(
                activity,
                activity.getString(R.string.please_check_internet),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
