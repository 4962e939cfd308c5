/*
 * Starts one download per selected post into a folder named after the app, under the public
 * Downloads directory. The folder is created first if it does not exist.
 */
package space.story.saver.video.downloader.fragment

import android.os.Environment
import com.google.android.gms.internal.measurement.M1_2
import app.data.insert.DownloadedData
import space.story.saver.video.downloader.DownloadTask
import java.io.File
import space.story.saver.video.downloader.R

fun ProfilePostsFragment.downloadSelectedPosts(selectedPosts: List<DownloadedData>) {
  val separator: String = File.separator
  val parentDir: File = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath + separator + getString(R.string.app_name))
  if (!parentDir.exists()) {
    parentDir.mkdirs()
  }
  val dirPath: String = parentDir.toString() + separator
  var index: Int = 0
  while (index < selectedPosts.size) {
    val post: DownloadedData = selectedPosts.get(index)
    // Each request is built from the post's mediaUrl, the shared folder path and the post's
    // mediaSaved name. The post and its list index are passed on to the progress listener.
    val request = M1_2.c(post.mediaUrl, dirPath, post.mediaSaved).build()
    request.startListener = org.apache.commons.lang3.function.P_2(23)
    request.pauseListener = org.apache.commons.lang3.function.P_2(21)
    request.progressListener = com.google.android.exoplayer2.z_2(this, post, index, 3)
    request.start(DownloadTask(dirPath, post, this, 1))
    index += 1
  }
}
