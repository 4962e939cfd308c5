/*
 * Lists the media files in the document tree whose URI is stored under the "WAPath" preference,
 * using Storage Access Framework queries. The tree URI becomes the URI of its root document. That
 * document must answer a query and pass the directory, read-permission and write checks before its
 * direct children are queried. Each child whose display name ends in ".mp4" or ".jpg" becomes a
 * WAMediaItem whose path is the document URI string. The list, possibly empty, goes to
 * loadMediaListCoroutine on Dispatchers.Main; the queries run on whatever dispatcher calls run().
 */
package space.story.saver.video.downloader.waSaver

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.DocumentsContract
import android.text.TextUtils
import android.util.Log
import com.bumptech.glide.d_2
import documentfile.DocumentFileRef
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class LoadSafMediaCoroutine(
    private val activity: WAActivity
) {

    suspend fun run() {
        val directoryString = activity.sharedPreferences.getString("WAPath", "")!!
        val tree = Uri.parse(directoryString)
        // buildDocumentUriUsingTree keeps the tree grant in the URI, so the root document can be
        // queried under that permission.
        val tree2 = DocumentsContract.buildDocumentUriUsingTree(tree, DocumentsContract.getTreeDocumentId(tree))


        val uri = tree2
        val context = activity.contentResolver

        val result = try {
            // A count above zero means the provider knows the document; any exception is logged
            // and treated as the document being absent.
            context.query(uri, arrayOf(DocumentsContract.Document.COLUMN_DOCUMENT_ID), null, null, null).use { cursor ->
                cursor!!.count > 0
            }
        } catch (e: Exception) {
            Log.w("DocumentFile", "Failed query: $e")
            false
        }

        // Stays null unless every check passes, and the loop below treats null the same as an
        // empty folder.
        var discoveredFiles: Array<DocumentFileRef?>? = null

        // The tree document must exist and be a readable directory
        val parent = if (result && d_2.r(activity, tree2, DocumentsContract.Document.COLUMN_MIME_TYPE) == DocumentsContract.Document.MIME_TYPE_DIR &&
            activity.checkCallingOrSelfUriPermission(tree2, Intent.FLAG_GRANT_READ_URI_PERMISSION) == PackageManager.PERMISSION_GRANTED
            && !TextUtils.isEmpty(d_2.r(activity, tree2, DocumentsContract.Document.COLUMN_MIME_TYPE))) {
            tree2
        } else {
            null
        }

        if (parent != null) {

            // Checks that the directory is writable
            fun isDocumentUri(): Boolean {

                // uri holds the same value as tree2, so this checks the write grant on the root
                // document.
                val writePermission = activity.checkCallingOrSelfUriPermission(uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION) == PackageManager.PERMISSION_GRANTED
                if (!writePermission) {
                    return false
                }

                val rawType = d_2.r(activity, tree2, DocumentsContract.Document.COLUMN_MIME_TYPE)

                // Stays 0 if the flags query throws or the column is null, which makes every flag
                // test below fail.
                var flagsInt = 0
                try {
                    context.query(uri, arrayOf(DocumentsContract.Document.COLUMN_FLAGS), null, null, null).use { cursor ->
                        if (cursor!!.moveToFirst() && !cursor.isNull(0)) {
                            val flags = cursor.getLong(0)
                            flagsInt = flags.toInt()
                        }
                    }
                } catch (e: Exception) {
                    Log.w("DocumentFile", "Failed query: $e")
                }

                // Requires a non-empty type plus one capability: delete, creating children in a
                // directory, or write; a directory reporting only FLAG_DIR_SUPPORTS_CREATE passes,
                // while one with flags 0 fails and nothing is listed.
                val flagIndicatingSupport = !TextUtils.isEmpty(rawType)
                        && (flagsInt and DocumentsContract.Document.FLAG_SUPPORTS_DELETE != 0
                        || (DocumentsContract.Document.MIME_TYPE_DIR == rawType
                        && flagsInt and DocumentsContract.Document.FLAG_DIR_SUPPORTS_CREATE != 0)
                        || (!TextUtils.isEmpty(rawType)
                        && flagsInt and DocumentsContract.Document.FLAG_SUPPORTS_WRITE != 0))
                return flagIndicatingSupport
            }

            if (isDocumentUri()) {
                // getDocumentId returns the root's ID, so only direct children are listed, not the
                // contents of nested folders.
                val childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(tree2, DocumentsContract.getDocumentId(tree2))
                val results: MutableList<Uri?> = ArrayList<Uri?>()

                try {
                    // Each row's ID is rebuilt as a tree-based document URI; if the query throws
                    // partway, results keeps the rows added before the exception.
                    context.query(childrenUri, arrayOf(DocumentsContract.Document.COLUMN_DOCUMENT_ID), null, null, null).use { c ->
                        while (c!!.moveToNext()) {
                            val documentId = c.getString(0)
                            val documentUri = DocumentsContract.buildDocumentUriUsingTree(tree2, documentId)
                            results.add(documentUri)
                        }
                    }
                } catch (e: java.lang.Exception) {
                    Log.w("DocumentFile", "Failed query: $e")
                }
                // Sized to results so every slot gets filled; an empty directory yields an empty
                // array.
                discoveredFiles = kotlin.arrayOfNulls<DocumentFileRef>(results.size)
                for (i in discoveredFiles.indices) {
                    discoveredFiles[i] = DocumentFileRef(activity, results.get(i)!!)
                }
            }
        }

        val mediaList: MutableList<WAMediaItem> = ArrayList()


        if (discoveredFiles != null && discoveredFiles.isNotEmpty()) {
            for (file in discoveredFiles) {

                val context = file!!.context
                val uri = file.uri
                val title = d_2.r(context, uri, DocumentsContract.Document.COLUMN_DISPLAY_NAME)
                // endsWith is case-sensitive here, so "clip.MP4" and "photo.jpeg" are skipped.
                if ( title != null && title != "" && ((title).endsWith(".mp4") || (title).endsWith(".jpg"))
                    ){
                    val a = WAMediaItem()
                    // The File wraps the content URI string as a pathname, not a filesystem
                    // location.
                    a.file = File(uri.toString())
                    val title_ = d_2.r(context, uri, DocumentsContract.Document.COLUMN_DISPLAY_NAME)
                    a.title = title_!!
                    val path = uri.toString()
                    a.path = path
                    mediaList.add(a)
                }
            }
        }

        withContext(Dispatchers.Main) {
            // A copy of the list is handed over.
            loadMediaListCoroutine(activity, ArrayList(mediaList))
        }

    }
}
