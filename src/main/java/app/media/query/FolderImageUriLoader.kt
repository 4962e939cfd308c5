/*
 * Collects content Uris of external images, either from one bucket or, when bucketId is 0, from
 * every bucket. A row is kept only if its MIME type and bucket name are both non-null and, when
 * specifyFolderList is non-empty, the bucket name is in that list. The cursor is closed in
 * finally, and a null cursor or a query with no rows yields an empty list.
 */
package app.media.query

import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import java.util.concurrent.Callable

class FolderImageUriLoader(
    val bucketId: Long,
    val contextHolder: ContextHolder,
    val specifyFolderList: List<String>
) : Callable<List<Uri>> {

    override fun call(): List<Uri> {
        val uriList = specifyFolderList
        val imageUri = mutableListOf<Uri>()
        val cursor: Cursor?
        val contentResolver = contextHolder.contentResolver as ContentResolver
        val bucketId = bucketId.toString()
        val selectionArgs = arrayOf(bucketId)
        val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        if (bucketId != "0") {
            // Sorting by _id DESC puts the most recently inserted images first in the returned
            // list.
            cursor = contentResolver.query(uri, null, "bucket_id = ?", selectionArgs, "_id DESC")
        } else {
            cursor = contentResolver.query(uri, null, null, null, "_id DESC")
        }
        try {
            cursor?.let {
                if (it.moveToFirst()) {
                    do {
                        val mimeType = it.getString(it.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE))
                        if (mimeType != null) {
                            val bucketName = it.getString(it.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME))
                            if (bucketName != null && (uriList.isEmpty() || uriList.contains(bucketName))) {
                                // Each Uri is the images table Uri with the row's _id appended,
                                // e.g. _id 42 gives …/images/media/42.
                                imageUri.add(
                                    Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                        it.getInt(it.getColumnIndex(MediaStore.Images.ImageColumns._ID)).toString())
                                )
                            }
                        }
                    } while(it.moveToNext())
                }
            }
        } finally {
            if (cursor != null && !cursor.isClosed) {
                cursor.close()
            }
        }
        return imageUri
    }
}
