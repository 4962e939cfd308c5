/*
 * Full-screen viewer for one WAMediaItem taken from the intent extra "status". Titles ending in
 * mp4 play in a VideoView with a MediaController, and anything else loads into a photo view with
 * Glide. checkPermissionAndSave saves at once when media permission is held. Otherwise it shows a
 * rationale prompt, or it parks the item, flag and view in the pending fields before launching the
 * permission request. saveStatusToGallery targets a "Whatsapp Status" folder under the app's DCIM
 * folder and hands the copy to saveStatusCoroutine.
 */
package space.story.saver.video.downloader.waSaver

import android.content.ContentValues
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.MediaController
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.g0_2
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import viewbinding.ViewWaMediaBinding
import java.io.File
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import app.listeners.ListenerAdapter
import space.story.saver.video.downloader.AppUtils
import space.story.saver.video.downloader.R

class ViewWAMediaActivity : AppCompatActivity() {

    companion object {
        const val ZERO = 0
    }

    lateinit var binding: ViewWaMediaBinding
    var mediaController: MediaController? = null
    /**
     * Set only when onPause actually paused a playing video, so onResume restarts playback just in
     * that case and then clears it.
     */
    var wasPlayingBeforePause = false
    /**
     * These three fields hold the arguments of a save that is waiting on the permission request
     * started in checkPermissionAndSave.
     */
    var pendingStatus: WAMediaItem? = null
    var pendingDownload: Boolean = false
    var pendingView: View? = null
    /**
     * Replaced in onCreate with the item from the intent extras.
     */
    var status: WAMediaItem = WAMediaItem()

    val permissionLauncher =
        registerForActivityResult(g0_2(2), ListenerAdapter(this, 20))

    /**
     * isDown decides what happens when the file already exists: true shares it and false shows a
     * snackbar anchored on view.
     */
    fun saveStatusToGallery(status: WAMediaItem, isDown: Boolean, view: View) {
        val oldDestination = AppUtils.downloadDirectory
        val finalDestination = File(
            "${
                AppUtils.createDcimFolder(getString(R.string.app_name)).absolutePath
            }/Whatsapp Status"
        )

        if (!finalDestination.exists()) finalDestination.mkdirs()

        // The check is by file name only: a status titled "a.jpg" counts as saved whenever a.jpg
        // exists in the target folder.
        val oldFile = File("$finalDestination${File.separator}${status.title}")

        if (oldFile.exists()) {
            if (isDown) AppUtils.shareSavedFile(
                oldFile, this@ViewWAMediaActivity) else AppUtils.showSavedSnackbar(
                oldFile, view, this@ViewWAMediaActivity)
            return
        }

        // Only used on Android 10+ (MediaStore API)
        val mediaUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val mediaType = if (status.title.contains("mp4")) "video" else "image"
            val contentValues = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, status.title)
                put(MediaStore.MediaColumns.MIME_TYPE, "$mediaType/*")
                put(
                    MediaStore.MediaColumns.RELATIVE_PATH,
                    "${Environment.DIRECTORY_DCIM}/${getString(R.string.app_name)}/Whatsapp Status"
                )
            }

            if (status.title.contains("mp4")) {
                contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues)
            } else {
                contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
            }
        } else {
            // Below Android 10 no MediaStore row is created, and saveStatusCoroutine receives a
            // holder whose element is null.
            null
        }

        // The Uri travels in a Ref.ObjectRef holder. Because the work runs on lifecycleScope, it
        // is cancelled when the activity is destroyed.
        lifecycleScope.launch { saveStatusCoroutine(this@ViewWAMediaActivity, status, Ref.ObjectRef<Uri>().also { it.element = mediaUri }, oldFile, isDown, view) }
    }

    fun checkPermissionAndSave(
        status: WAMediaItem,
        isDown: Boolean,
        view: View) {
        if (AppUtils.hasMediaPermissions()) {
            saveStatusToGallery(status, isDown, view)
        } else if (shouldShowRequestPermissionRationale(
                AppUtils.requiredStoragePermissions.first())) {
            AppUtils.showPermissionPrompt(
                this@ViewWAMediaActivity,
                StatusPermissionCallback(this@ViewWAMediaActivity, status, isDown, view)
            )
        } else {
            // Parked here while the permission request launched below is pending.
            pendingStatus = status
            pendingDownload = isDown
            pendingView = view
            permissionLauncher.launch(AppUtils.requiredStoragePermissions)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ViewWaMediaBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.statusBarColor = getColor(R.color.black)


        val prefs = getSharedPreferences("MySharedPref", MODE_PRIVATE)

        // The intent must carry a WAMediaItem under "status", or this cast throws.
        @Suppress("DEPRECATION")
        val status = intent.extras?.getSerializable("status") as WAMediaItem
        this.status = status

        // Defaults to true when the extra is absent, so the download button shows unless the
        // caller passes false.
        var showDown: Boolean? = intent.extras?.getBoolean("showDown", true)
        binding.backButton.setOnClickListener(WAMediaClickListener(this@ViewWAMediaActivity, 0))

        if (this.status.title.endsWith("mp4")) {
            binding.videoView.visibility = View.VISIBLE
            binding.photoView.visibility = View.GONE

            // The controller is created once and anchored to the video view.
            if (mediaController == null) {
                mediaController = MediaController(this).also {
                    it.setAnchorView(binding.videoView)
                }
            }
            binding.videoView.setMediaController(mediaController)
            binding.videoView.setVideoURI(Uri.parse(this.status.path))
            binding.videoView.start()
        } else {
            binding.photoView.visibility = View.VISIBLE
            binding.videoView.visibility = View.GONE

            Glide.with(this@ViewWAMediaActivity)
                .load(this@ViewWAMediaActivity.status.path).into(binding.photoView)
        }

        binding.shareButton.setOnClickListener(WAMediaClickListener(this@ViewWAMediaActivity, 1))
        binding.downloadButton.visibility = if (showDown!!) View.VISIBLE else View.GONE
        binding.downloadButton.setOnClickListener(WAMediaClickListener(this@ViewWAMediaActivity, 2))
    }

    override fun onPause() {
        // Only video titles have playback to pause. Images skip this and leave the flag untouched.
        if (status.title.endsWith("mp4")) {
            if (binding.videoView.isPlaying) {
                wasPlayingBeforePause = true
                binding.videoView.pause()
            }
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (status.title.endsWith("mp4") && wasPlayingBeforePause) {
            binding.videoView.start()
            wasPlayingBeforePause = false
        }
    }

    fun setLastView(view: View) {
        // Fills the same pendingView field that checkPermissionAndSave sets before requesting
        // permissions.
        view.let { pendingView = it }
    }
}
