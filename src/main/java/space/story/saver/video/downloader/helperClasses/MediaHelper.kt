/*
 * Collects helpers for saving and showing media. They launch a square uCrop session into a sandbox
 * folder, queue DownloadManager downloads into a public Downloads subfolder, and insert
 * DownloadedData rows on an IO coroutine. They also open the highlight viewer and show plain or
 * custom toasts. savePost builds the record and hands it to launchSave. downloadFile reports back
 * through a Transform, or through a DownloadCompletionListener when one is passed.
 */
package space.story.saver.video.downloader.helperClasses

import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.luck.picture.lib.utils.DateUtils
import holders.TaggedHolder
import data.AppDatabase
import app.data.insert.DownloadedData
import app.functional.Transform
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import settings.AppSettings
import space.story.saver.video.downloader.MyApplication
import space.story.saver.video.downloader.R
import space.story.saver.video.downloader.ViewStoryHighliteActivity
import java.io.File

object MediaHelper {
    /**
     * Builds the uCrop options, has TaggedHolder build a request from the input and destination
     * URIs, merges the options into it and starts the crop screen for a result. The result comes
     * back with request code 69.
     */
    @JvmStatic
    fun cropImage(
        activity: Activity,
        inputUri: Uri,
    ) {
        val fileName = DateUtils.getCreateFileName("CROP_") + ".jpg"
        // The cropped image goes to a fresh "CROP_"-prefixed .jpg in the sandbox folder, so
        // earlier crops are not overwritten.
        val destinationUri =
            Uri.fromFile(
                (File(getSandboxDir(activity.application), fileName))
            )
        val options =
            Bundle().apply {
                putString(
                    "com.yalantis.ucrop.UcropToolbarTitleText",
                    activity.getString(R.string.label_crop_image)
                )
                putFloat("com.yalantis.ucrop.MaxScaleMultiplier", 5f)
                putBoolean("com.yalantis.ucrop.CircleDimmedLayer", true)
                putBoolean("com.yalantis.ucrop.ShowCropFrame", false)
                // Zero grid rows and columns, together with the hidden crop frame and the circular
                // dimmed layer, leave only the circle outline visible.
                putInt("com.yalantis.ucrop.CropGridColumnCount", 0)
                putInt("com.yalantis.ucrop.CropGridRowCount", 0)
                // An aspect ratio of 1:1 locks the crop to a square.
                putFloat("com.yalantis.ucrop.AspectRatioX", 1f)
                putFloat("com.yalantis.ucrop.AspectRatioY", 1f)
                putBoolean("com.yalantis.ucrop.HideBottomControls", true)

                val backgroundColor2 = activity.application.getColor(com.luck.picture.lib.R.color.ps_color_grey)
                putInt("com.yalantis.ucrop.ToolbarColor", backgroundColor2)
                putInt("com.yalantis.ucrop.StatusBarColor", backgroundColor2)
            }
        val listOfUris = ArrayList<String?>()
        listOfUris.add(inputUri.path.toString())
        val bundle =
            TaggedHolder.newCropRequest(
                inputUri,
                destinationUri,
                listOfUris,
            )
        // This is put after the request is built but before the merge below, so it is still copied
        // into the request's bundle.
        options.putInt("com.yalantis.ucrop.UcropToolbarWidgetColor", activity.application.getColor(R.color.white))
        (bundle.secondary as Bundle).putAll(options)

        activity.startActivityForResult(bundle.buildCropIntent(activity), 69)
    }

    /**
     * Creates the "Sandbox" folder under the app's external files directory if needed. The
     * returned path ends with a separator, so callers can append a file name directly.
     */
    @JvmStatic
    fun getSandboxDir(context: ContextWrapper): String {
        // getExternalFilesDir returns null when shared storage is unavailable, and the !! then
        // throws.
        val outputDir = context.getExternalFilesDir("")!!
        val customDir = File(outputDir.absolutePath, "Sandbox")
        if (!customDir.exists()) {
            customDir.mkdirs()
        }
        return customDir.absolutePath + File.separator
    }

    /**
     * Opens ViewStoryHighliteActivity with the post, which must be parcelable or serializable for
     * putExtra, and the "Saved" string as extras.
     */
    @JvmStatic
    fun openStoryHighlight(
        activity: Activity,
        saved: String,
        post: DownloadedData,
    ) {
        val intent =
            Intent(activity, ViewStoryHighliteActivity::class.java).apply {
                putExtra("post", post)
                putExtra("Saved", saved)
            }
        activity.startActivity(intent)
    }

    @JvmStatic
    fun showToast(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Copies the fields into a new DownloadedData and stores it asynchronously. fullName1 becomes
     * the username, and the highlight tray title is always blank.
     */
    @JvmStatic
    fun savePost(
        context: Context,
        userId: String,
        postId: String,
        fullName: String,
        fullName1: String,
        userProfilePic: String,
        mediaCaption: String,
        postUrl: String,
        mediaUrl: String,
        mediaThumb: String,
        savedToPath: String,
    ) {
        val post = DownloadedData()
        post.userId = userId
        post.postId = postId
        post.name = fullName
        post.username = fullName1
        post.profilePic = userProfilePic
        post.mediaCaption = mediaCaption
        post.postUrl = postUrl
        post.mediaUrl = mediaUrl
        post.mediaThumb = mediaThumb
        post.mediaSaved = savedToPath
        post.highlightTrayTitle = ""
        launchSave(context, post)
    }

    /**
     * Queues media_uri with DownloadManager under Downloads/<root folder>/savedToPath. For
     * example, savedToPath "a.mp4" lands at Downloads/<root>/a.mp4. The callback runs as soon as
     * the request is queued, not when the file is finished.
     */
    @JvmStatic
    fun downloadFile(
        media_uri: String,
        savedToPath: String,
        context: Context,
        downloadedCallback: Transform,
    ) {
        val separator = File.separator
        // Creates the target folder up front so the destination set below exists.
        val folder =
            File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                    .absolutePath +
                    separator +
                    context.getString(R.string.global_root_folder_name)
            )
        if (!folder.exists()) {
            folder.mkdirs()
        }
        try {
            val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            val uri = Uri.parse(media_uri)
            val r = DownloadManager.Request(uri)
            r.setAllowedNetworkTypes(
                DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE
            )
            r.setAllowedOverRoaming(false)
            // The file name doubles as the notification title.
            r.setTitle(savedToPath).setDescription(context.getString(R.string.app_download_info))
            MyApplication.instance
            val showNotificationValue = AppSettings.getInstance().isNotificationEnabled()
            if (showNotificationValue) {
                // Both show progress, and the setting only decides whether the notification stays
                // after completion.
                r.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            } else {
                r.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
            }
            r.setDestinationInExternalPublicDir(
                Environment.DIRECTORY_DOWNLOADS,
                separator + context.getString(R.string.global_root_folder_name) + separator + savedToPath
            )
            r.setMimeType("*/*")
            // enqueue returns the id that later DownloadManager queries and completion broadcasts
            // refer to.
            val downloadId = downloadManager.enqueue(r)
            // A DownloadCompletionListener gets the id and the file name, and any other Transform
            // just gets true.
            if (downloadedCallback is DownloadCompletionListener) {
                downloadedCallback.onDownloadComplete(downloadId, savedToPath)
            } else {
                downloadedCallback.apply(true)
            }
        } catch (e: Exception) {
            // On any failure, TaskRunnable is posted to the main thread with 0 and the callback,
            // so the caller is notified on the UI thread.
            Handler(Looper.getMainLooper())
                .post(TaskRunnable(context, 0, downloadedCallback))
        }
    }

    /**
     * Inserts on a GlobalScope IO coroutine that is not tied to any lifecycle. The call returns
     * before the row is written.
     */
    @JvmStatic
    fun launchSave(context: Context, post: DownloadedData) {
        GlobalScope.launch(Dispatchers.IO) {
            AppDatabase.getDatabase(context).postDao().insert(post)
        }
    }

    /**
     * Inflates the custom layout without a parent, writes the message into its text view and shows
     * the given toast centred, 40 px down.
     */
    @JvmStatic
    fun showCustomToast(toast: Toast, message: String, hostFragment: FragmentActivity) {
        val layout =
            hostFragment.layoutInflater.inflate(
                R.layout.custom_toast_layout,
                null as ViewGroup?,
                false
            ) as RelativeLayout
        // Fails with the resource name if the layout lacks the text view, instead of failing later
        // on a null.
        val textV =
            layout.findViewById<TextView>(R.id.textViewCustomToast)
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                        layout.resources.getResourceName(R.id.textViewCustomToast)
                )
        textV.text = message
        toast.setGravity(Gravity.CENTER, 0, 40)
        toast.setDuration(Toast.LENGTH_SHORT)
        toast.setView(layout)
        toast.show()
    }
}
