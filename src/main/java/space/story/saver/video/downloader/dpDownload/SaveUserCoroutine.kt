/*
 * Inserts the user only when no row with that id exists yet, so repeated saves of the same pk
 * leave a single row.
 */
package space.story.saver.video.downloader.dpDownload

import space.story.saver.video.downloader.helperClasses.UserInfo
import space.story.saver.video.downloader.roomDatabase.DataDatabase

suspend fun saveUser(activity: DpDownResActivity, userId: String, user: UserInfo) {
    val dao = DataDatabase.getInstance(activity).userDao()
    val userObj: List<UserInfo> = dao.getUsersById(userId)
    if (userObj.isEmpty()) {
        DataDatabase.getInstance(activity).userDao().insertUser(user)
    }
}
