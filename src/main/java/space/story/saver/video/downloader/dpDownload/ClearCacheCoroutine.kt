/*
 * Deletes all stored users through the DAO, then clears the activity's cached history list.
 */
package space.story.saver.video.downloader.dpDownload

import space.story.saver.video.downloader.roomDatabase.DataDatabase

suspend fun ClearCache(activity: DpActivity) {
    val dao = DataDatabase.getInstance(activity).userDao()
    dao.deleteAllUsers()
    activity.historyList = null
}
