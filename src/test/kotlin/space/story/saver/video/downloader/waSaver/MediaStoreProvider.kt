package space.story.saver.video.downloader.waSaver

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import org.robolectric.Robolectric
import java.io.File

/** MediaStore in its plainest form for tests: an inserted row is the file DISPLAY_NAME under RELATIVE_PATH of the public folders. */
class MediaStoreProvider : ContentProvider() {
    val files = ArrayList<File>()

    override fun onCreate() = true

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val path = values!!.getAsString(MediaStore.MediaColumns.RELATIVE_PATH)
        val dir = File(Environment.getExternalStoragePublicDirectory(path.substringBefore('/')), path.substringAfter('/', ""))
        files.add(File(dir, values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)))
        return ContentUris.withAppendedId(uri, files.size.toLong())
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        val file = files[ContentUris.parseId(uri).toInt() - 1]
        file.parentFile!!.mkdirs()
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode))
    }

    override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor? = null
    override fun getType(uri: Uri): String? = null
    override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0

    companion object {
        fun register(): MediaStoreProvider = Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
    }
}
