/*
 * Finds the folder path of an image bucket by querying the external images table and taking the
 * first row's file path without its file name. A bucketId of 0 drops the filter, so the first
 * image of the whole table decides the result. An empty string is returned when there is no cursor
 * or no row.
 */
package app.media.query

import android.content.ContentResolver
import android.database.Cursor
import android.provider.MediaStore
import java.util.concurrent.Callable

class BucketThumbnailLoader(val bucketId: Long, val contextHolder: ContextHolder) :
    Callable<String> {
    override fun call(): String {
        var thumbnailPath: String
        val cursor: Cursor?
        val contentResolver = contextHolder.contentResolver as ContentResolver
        val bucketId = bucketId.toString()
        val selectionArgs = arrayOf(bucketId)
        val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        if (bucketId != "0") {
            cursor = contentResolver.query(uri, null, "bucket_id = ?", selectionArgs, null)
        } else {
            cursor = contentResolver.query(uri, null, null, null, null)
        }
        thumbnailPath = ""
        try {
            if (cursor?.moveToFirst() == true) {
                val absolutePath: String = cursor.getString(cursor.getColumnIndex("_data"))
                val displayName: String = cursor.getString(cursor.getColumnIndex("_display_name"))
                // Removing "/name" from the full path leaves the folder, e.g.
                // /sdcard/DCIM/Camera/a.jpg with a.jpg gives /sdcard/DCIM/Camera.
                thumbnailPath = absolutePath.replace("/$displayName", "")
            }
        } finally {
            if (cursor != null && !cursor.isClosed) {
                cursor.close()
            }
        }

        return thumbnailPath
    }
}
