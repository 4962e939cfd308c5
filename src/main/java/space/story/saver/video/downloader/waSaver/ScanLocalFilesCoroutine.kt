/*
 * Builds one WAMediaItem for each entry of one of two status directories, selected by a0_2.c.
 */
package space.story.saver.video.downloader.waSaver

import com.google.crypto.tink.shaded.protobuf.a0_2
import java.util.ArrayList

class ScanLocalFilesCoroutine(
    private val activity: WAActivity
) {

    suspend fun run(): ArrayList<WAMediaItem> {

        val mediaFiles = ArrayList<WAMediaItem>()

        // listFiles returns null for a missing or unreadable directory, which yields an empty
        // list.
        val discoveredFiles = if (a0_2.c) activity.waStatusDir.listFiles() else activity.waBusinessStatusDir.listFiles()

        if (discoveredFiles != null && discoveredFiles.isNotEmpty() ) {
            // Sorts by pathname; every entry is added, with no extension filter, so subdirectories
            // are included too.
            discoveredFiles.sort()
            for (file in discoveredFiles){
                val a = WAMediaItem()
                a.file = file
                val title = file.name
                a.title = title
                val path = file.absolutePath
                a.path = path
                mediaFiles!!.add(a)
            }
        }
        return mediaFiles



    }

}
