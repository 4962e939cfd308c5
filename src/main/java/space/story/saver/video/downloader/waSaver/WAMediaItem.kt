/*
 * Media entry with path, file and title, each set before first read.
 */
package space.story.saver.video.downloader.waSaver

import java.io.File
import java.io.Serializable

class WAMediaItem : Serializable {
    lateinit var path: String

    lateinit var file: File

    lateinit var title: String
}
