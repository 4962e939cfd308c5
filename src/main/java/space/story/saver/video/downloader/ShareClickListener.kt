/*
 * Dialog listener whose behaviour depends on action. With action 0, source is an Activity and item
 * is a DownloadedData, and the pressed index opens the post, sends the file to one fixed package,
 * or shares it through a chooser. Any other action treats source as a list of DownloadedData and
 * item as a DownloadsAdapter, and deletes each post's file. In both branches a file path is built
 * as download directory / app name / saved media name. Shared files are wrapped with the
 * FileProvider authority "<packageName>.provider".
 */
package space.story.saver.video.downloader

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import androidx.core.content.FileProvider
import app.data.insert.DownloadedData
import space.story.saver.video.downloader.helperClasses.DownloadsAdapter
import space.story.saver.video.downloader.helperClasses.MediaHelper
import java.io.File

/**
 * Handles the post options dialog (open, repost, share) and the delete confirmation.
 */
class ShareClickListener(
    val source: Any,
    val action: Int,
    val item: Any
) : DialogInterface.OnClickListener {
    /**
     * index is the position of the tapped dialog item; positions other than 0, 1 and 2 do nothing.
     */
    override fun onClick(dialogInterface: DialogInterface, index: Int) {
        when (action) {
            0 -> {
                val activity = source as Activity
                val data = item as DownloadedData
                // Read once and reused by both file-based options.
                val downloadDir = AppUtils.downloadDirectory
                when (index) {
                    0 -> {
                        val postUrl = data.getPostUrl()
                        try {
                            val instagramIntent =
                                Intent(Intent.ACTION_VIEW, Uri.parse(postUrl)).setPackage("com.instagram.android")
                            activity.startActivity(instagramIntent)
                        } catch (ex: Exception) {
                            MediaHelper.showToast(
                                context = activity,
                                message = activity.getString(R.string.install, "Instagram")
                            )
                        }
                    }
                    1 -> {
                        try {
                            val mediaFile = File(
                                "$downloadDir${File.separator}${activity.getString(R.string.app_name)}${File.separator}${data.getMediaSaved()}"
                            )
                            val type = if (data.getMediaSaved().endsWith("mp4")) "video" else "image"
                            // Any exception in this block, including from getUriForFile, leads to
                            // the same install toast.
                            val photoURI = FileProvider.getUriForFile(
                                activity.applicationContext,
                                "${activity.applicationContext.packageName}.provider",
                                mediaFile
                            )
                            val shareIntent = Intent()
                            shareIntent.action = Intent.ACTION_SEND
                            // Limits the send to a single package instead of offering a chooser.
                            shareIntent.setPackage("com.instagram.android")
                            shareIntent.type = "$type/*"
                            shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI)
                            activity.startActivity(shareIntent)
                        } catch (ex: Exception) {
                            MediaHelper.showToast(
                                context = activity.applicationContext,
                                message = activity.getString(R.string.install, "Instagram")
                            )
                        }
                    }
                    2 -> {
                        try {
                            val mediaFile = File(
                                "$downloadDir${File.separator}${activity.getString(R.string.app_name)}${File.separator}${data.getMediaSaved()}"
                            )
                            val type = if (data.getMediaSaved().endsWith("mp4")) "video" else "image"
                            val photoURI = FileProvider.getUriForFile(
                                activity.applicationContext,
                                "${activity.applicationContext.packageName}.provider",
                                mediaFile
                            )
                            val shareIntent = Intent(Intent.ACTION_SEND)
                            shareIntent.type = "$type/*"
                            shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI)
                            // Wrapping the intent in a chooser lets the user pick any app that
                            // accepts the MIME type.
                            activity.startActivity(Intent.createChooser(shareIntent, "Share:"))
                        } catch (ex: Exception) {
                            MediaHelper.showToast(activity, activity.getString(R.string.error_starting_activity, "Share"))
                        }
                    }
                }
            }
            else -> {
                // Deletes each selected file, removes it from the adapter and rescans its path
                val posts = source as ArrayList<*>
                // The casts here assume the caller passed a list and an adapter; each element is
                // cast separately inside the loop.
                val adapter = item as DownloadsAdapter
                val size = posts.size
                // The size is taken once before the loop, so the loop covers the list as it was
                // when the dialog was confirmed.
                for (i in 0 until size) {
                    val post = posts[i] as DownloadedData
                    try {
                        val mediaFile = File(
                            "${adapter.downloadDir}${File.separator}${adapter.activity.getString(R.string.app_name)}${File.separator}${post.getMediaSaved()}"
                        )
                        // The boolean from delete is ignored, so the later steps run even if the
                        // file was not removed.
                        mediaFile.delete()
                        adapter.launchDownload(post)
                        // The media scanner is told about the path after the delete.
                        MediaScannerConnection.scanFile(
                            adapter.activity,
                            arrayOf(mediaFile.absolutePath),
                            null,
                            MediaScanListener(0)
                        )
                    } catch (ex: Exception) {
                    }
                }
                // Called once after all posts are processed; nothing happens if listener is null.
                adapter.listener?.finish()
            }
        }
    }
}
