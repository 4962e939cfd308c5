/*
 * Deletes one download record through the DAO fetched from the database built for the adapter's
 * context.
 */
package space.story.saver.video.downloader.helperClasses

import app.data.insert.DownloadedData
import space.story.saver.video.downloader.roomDatabase.DataDatabase

suspend fun DownloadsAdapter.deleteDataModel(dataModel: DownloadedData) {
    val dao = DataDatabase.getDatabase(this.context).dataDao()
    dao.deleteData(dataModel)
}
