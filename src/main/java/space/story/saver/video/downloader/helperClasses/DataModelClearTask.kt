/*
 * Blocks the calling thread while Room runs ResultHandler2, built with the DAO, code 3 and the
 * record, as a writable transaction.
 */
package space.story.saver.video.downloader.helperClasses

import android.content.Context

import androidx.room.util.performBlocking

import app.data.insert.DownloadedData

import space.story.saver.video.downloader.fragment.ResultHandler2
import space.story.saver.video.downloader.roomDatabase.DataDatabase
import space.story.saver.video.downloader.roomDatabase.DataDatabase_Impl

class DataModelClearTask(
    private val context: Context,
    private val dataModel: DownloadedData
) {
    fun run() {
        val typedHolder = DataDatabase.getInstance(context).dao()
        // Because this call waits for the database, run must not be called on the main thread.
        performBlocking(
            typedHolder.db as DataDatabase_Impl, false, true,
            ResultHandler2(typedHolder, 3, dataModel)
        )
    }
}
