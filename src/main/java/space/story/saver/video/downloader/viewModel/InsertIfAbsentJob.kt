/*
 * Inserts the user through the DAO only when getAllQuery returns nothing for its pk. A null pk
 * returns without any database call. Both steps run in the caller's coroutine, so the caller's
 * dispatcher decides the thread.
 */
package space.story.saver.video.downloader.viewModel

import android.content.Context
import space.story.saver.video.downloader.helperClasses.UserInfo
import space.story.saver.video.downloader.roomDatabase.DataDatabase

class InsertIfAbsentJob(
    private val user: UserInfo,
    private val context: Context
) {

    suspend fun invokeSuspend() {
        val pk = user.pk ?: return

        val result = DataDatabase.getDatabase(context)
            .dao()
            .getAllQuery(pk)

        if (result.isEmpty()) {
            DataDatabase.getDatabase(context)
                .dao()
                .singleInsertQuery(user)
        }
    }
}
