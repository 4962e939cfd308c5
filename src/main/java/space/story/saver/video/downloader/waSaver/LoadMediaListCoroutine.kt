/*
 * Passes the collected status list to WAActivity.showStatuses for the given activity.
 */
package space.story.saver.video.downloader.waSaver

import java.util.ArrayList

suspend fun loadMediaListCoroutine(activity: WAActivity, allTotalStatuses: ArrayList<WAMediaItem>) {
    WAActivity.showStatuses(activity, allTotalStatuses)
}
