/*
 * Shows the chat app's status media in a grid and saves chosen items to the device. Refreshes go
 * through checkStorageAccess. Before Android 10 it needs the write storage permission. From
 * Android 10 it needs a persisted document-tree grant recorded in shared preferences. Both paths
 * end in loadStatuses, which lists files on the IO dispatcher and hands them to showStatuses on
 * the main thread. Saving goes through saveWithPermission and saveStatus, which copy into the
 * app's DCIM folder and count saves to trigger an interstitial ad.
 */
package space.story.saver.video.downloader.waSaver

import android.Manifest
import android.app.ActivityManager
import android.app.Dialog
import android.content.ContentValues
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import dialogs.ConfirmDialog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import viewbinding.SaverAccessDialogBinding
import viewbinding.WaBinding
import viewbinding.WhatsappStatusHowToSaveBottomDialogBinding

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.ArrayList
import java.util.Collections

import space.story.saver.video.downloader.AppUtils
import space.story.saver.video.downloader.MainActivity
import space.story.saver.video.downloader.MediaListAdapter
import space.story.saver.video.downloader.R

class WAActivity : AppCompatActivity() {

    /**
     * Percent-encoded relative folder path; openDirectory decodes it and appends it to the primary
     * volume's document id to preselect the folder in the picker.
     */
    val waPath = "Android%2Fmedia%2Fcom.whatsapp%2FWhatsApp%2FMedia%2F.Statuses"
    /**
     * Access dialog, reused across calls so checkStorageAccess can test isShowing instead of
     * stacking a second one.
     */
    lateinit var cDialog: Dialog
    lateinit var binding: WaBinding

    /**
     * Preferences named MySharedPref, holding the granted tree URI under WAPath and the save
     * counter under RCountForShow3.
     */
    lateinit var sharedPreferences: SharedPreferences

    /**
     * Save request parked while the system permission dialog is open; multiPermissionLauncher
     * replays it after a grant and clears both fields.
     */
    var pendingItem: WAMediaItem? = null
    var lastView: View? = null

    /**
     * Decides how read access is obtained, then loads the list. Below Android 10 the runtime write
     * permission is enough. From Android 10 a non-empty WAPath and at least one persisted URI
     * grant are both required, otherwise the access dialog is shown instead of loading.
     */
    fun checkStorageAccess() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            val hasPermission = ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
            if (!hasPermission) {
                permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            } else {
                lifecycleScope.launch(Dispatchers.Main) {
                    loadStatuses()
                }
            }
        } else {
            val waPath = sharedPreferences.getString("WAPath", "")!!
            // Either an empty stored path or no persisted grant counts as no access, because
            // loadStatuses reads the first persisted grant.
            if (waPath.equals("") || contentResolver.persistedUriPermissions.size <= 0) {
                if (!::cDialog.isInitialized) {
                    cDialog = Dialog(this)
                }

                // Stops the swipe spinner before the early return, so a pull while the dialog is
                // open still ends.
                binding.swipeRefresh.isRefreshing = false
                // Swipe refresh and onResume can both reach this point; returning avoids inflating
                // a second layout into a dialog already on screen.
                if (cDialog.isShowing) {
                    return
                }
                binding.progressBar.visibility = View.GONE
                val dialogBinding = SaverAccessDialogBinding.inflate(layoutInflater)
                cDialog.setContentView(dialogBinding.root)
                // Not cancelable, so the dialog goes away only through its buttons or a successful
                // pick handled in folderLauncher.
                cDialog.setCancelable(false)
                cDialog.show()

                // Opens the picker preselected at the status folder and dismisses the dialog at
                // once, before any result arrives.
                dialogBinding.filesAccessButton.setOnClickListener(View.OnClickListener { v ->
                    openDirectory(this@WAActivity.waPath)
                    cDialog.dismiss()
                })
                dialogBinding.grant.setOnClickListener(View.OnClickListener { openDocTree() })
            } else {
                loadStatuses()
            }
        }
    }

    /**
     * Saves at once when media permissions are held. Otherwise it either shows the app's rationale
     * prompt, whose callback saves directly, or parks the item and view and requests the
     * permissions from AppUtils.requiredStoragePermissions.
     */
    fun saveWithPermission(item: WAMediaItem, view: View) {
        if (AppUtils.hasMediaPermissions()) {
            saveStatus(item, view)
        } else {
            val needed = AppUtils.requiredStoragePermissions
            // Only the first required permission is checked for rationale.
            if (shouldShowRequestPermissionRationale(needed.first())) {
                AppUtils.showPermissionPrompt(this, object : AppUtils.PermissionPromptCallback {
                    override fun apply() {
                        saveStatus(item, view)
                    }
                })
            } else {
                pendingItem = item
                lastView = view
                multiPermissionLauncher.launch(needed)
            }
        }
    }

    /**
     * Handles the document-tree picker result. The grant is made persistable so it survives
     * restarts. The decoded URI string is stored as WAPath, the value checkStorageAccess tests
     * before loading.
     */
    val folderLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.data != null && result.resultCode == RESULT_OK) {
            val treeUri = result.data!!.data
            if (treeUri != null) {
                val takeFlags =
                    Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                contentResolver.takePersistableUriPermission(treeUri, takeFlags)
                sharedPreferences.edit()
                    .putString("WAPath", Uri.decode(treeUri.toString()))
                    .apply()
                cDialog.dismiss()
                loadStatuses()
            }
        }
    }

    /**
     * Result of the pre-Android 10 write permission request; a refusal leaves the list unloaded
     * until the next refresh.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted: Boolean ->
            if (granted) {
                lifecycleScope.launch(Dispatchers.Main) {
                    loadStatuses()
                }
            }
        }

    private fun openDocTree() {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
        folderLauncher.launch(intent)
    }

    /**
     * Builds a document URI on the external storage provider whose document id is primary: plus
     * the decoded path, and passes it as the initial location of the tree picker.
     */
    private fun openDirectory(uri: String) {
        // Choose a directory using the system's file picker.
        val intent = Intent(
            Intent.ACTION_OPEN_DOCUMENT_TREE
        ) // Start the picker in the given folder
        val uri1 = DocumentsContract.buildDocumentUri(
            "com.android.externalstorage.documents", "primary:" + Uri.decode(uri)
        )
        intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, uri1)
        folderLauncher.launch(intent)
    }

    /**
     * Shows the progress bar and builds the list off the main thread; the view update is posted
     * back to the main dispatcher through showStatuses.
     */
    fun loadStatuses() {
        binding.progressBar.visibility = View.VISIBLE

        lifecycleScope.launch(Dispatchers.IO) {
            val mediaItems: ArrayList<WAMediaItem> = ArrayList<WAMediaItem>()

            // Android 10 and higher read the statuses through the granted document tree,
            // older versions read the folders directly
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Only the first persisted grant is read, so with several grants the one listed
                // first decides which folder is shown.
                val treeUri = contentResolver.persistedUriPermissions.firstOrNull()?.uri
                val statuses = treeUri?.let { DocumentFile.fromTreeUri(this@WAActivity, it) }
                for (d in statuses?.listFiles() ?: emptyArray()) {
                    val item: WAMediaItem = WAMediaItem()
                    item.title = d.name ?: ""
                    // On these versions the File wraps a content URI string, so saveStatus reads
                    // the source through item.path instead.
                    item.file = File(d.uri.toString())
                    item.path = d.uri.toString()
                    mediaItems.add(item)
                }
            } else {
                // Entries from the regular and the business app's status folders are merged into
                // one list, regular folder first.
                for (dir in listOf(waStatusDir, waBusinessStatusDir)) {
                    for (d in dir.listFiles() ?: emptyArray()) {
                        val item: WAMediaItem = WAMediaItem()
                        item.title = d.name
                        item.file = d
                        item.path = d.absolutePath
                        mediaItems.add(item)
                    }
                }
            }

            // Reverses the combined listing, so the last listed entry becomes the first tile.
            if (mediaItems.isNotEmpty()) {
                Collections.reverse(mediaItems)
            }

            // Launched in lifecycleScope, so the update is dropped if the activity is destroyed
            // first.
            lifecycleScope.launch(Dispatchers.Main) {
                showStatuses(this@WAActivity, mediaItems)
            }
        }
    }

    /**
     * Copies one status into the Whatsapp Status folder under the app's DCIM folder. If a file
     * with the same title already exists there, it only reports success. Otherwise, on Android 10
     * and later it creates a MediaStore record and streams into it, and on older versions it
     * writes the File directly. Each success shows the snackbar and bumps the save counter.
     */
    fun saveStatus(item: WAMediaItem, view: View) {
        val folder: File = AppUtils.createDcimFolder(getString(R.string.app_name))
        val saveDir = File(folder.absolutePath + "/Whatsapp Status")

        if (!saveDir.exists()) saveDir.mkdirs()

        // The title is the file name, so a status saved earlier under the same name is not copied
        // again.
        val myFile = File(saveDir.toString() + File.separator + item.title)

        if (myFile.exists()) {
            AppUtils.showSavedSnackbar(myFile, view, this)
            recordSaveCount()
        } else {
            var photo: Uri? = null

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val mimeType = if (item.title.endsWith("mp4")) "video" else "image"
                val contentValues = ContentValues()
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, item.title)
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "$mimeType/*")
                contentValues.put(
                    MediaStore.MediaColumns.RELATIVE_PATH,
                    Environment.DIRECTORY_DCIM + "/" + getString(R.string.app_name) + "/Whatsapp Status"
                )

                // Insert file metadata into MediaStore
                val contentUri = if (item.title.endsWith(
                        "mp4"
                    )
                ) MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                // The insert runs on the main thread before the copy; a null result becomes an
                // IOException inside the coroutine, so the catch block reports it.
                photo = contentResolver.insert(contentUri, contentValues)
            }
            val photoUri: Uri? = photo
            lifecycleScope.launch {
                try {
                    // Copy on the IO dispatcher, then report back on the main thread
                    withContext(Dispatchers.IO) {
                        val bis: InputStream?

                        // Open file input/output streams depending on API level
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            if (photoUri == null) {
                                throw IOException("Failed to create new MediaStore record.")
                            }
                            // Reads the source by the content URI that loadStatuses stored in
                            // item.path on these versions.
                            bis = contentResolver.openInputStream(Uri.parse(item.path))
                            bis.use {
                                contentResolver.openOutputStream(photoUri).use { bos -> copy(bis, bos!!) }
                            }
                        } else {
                            bis = FileInputStream(item.file)

                            bis.use {
                                FileOutputStream(myFile).use { fis -> copy(bis, fis) }
                            }
                        }
                    }

                    // Runs after withContext returns, back on the main dispatcher, so view calls
                    // are allowed here.
                    AppUtils.showSavedSnackbar(myFile, view, this@WAActivity)
                    recordSaveCount()
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Removes the MediaStore row inserted above, so a failed copy leaves no empty
                    // entry.
                    photoUri?.let { contentResolver.delete(it, null, null) }
                    Toast.makeText(this@WAActivity, "Could not save the status", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Streams input to output in 1024-byte chunks until read returns -1; neither stream is closed
     * here, because callers close both with use.
     */
    @Throws(IOException::class)
    private fun copy(input: InputStream?, output: OutputStream) {
        val buffer = ByteArray(1024)
        var length: Int
        while ((input!!.read(buffer).also { length = it }) != -1) {
            output.write(buffer, 0, length)
        }
    }

    /**
     * Wires the layout, toolbar, grid and buttons without loading; checkStorageAccess is reached
     * later through onResume or a swipe refresh.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = WaBinding.inflate(layoutInflater)
        setContentView(binding.root)

        sharedPreferences = getSharedPreferences("MySharedPref", MODE_PRIVATE)

        val toolbar = binding.toolbar
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener(View.OnClickListener { view: View? -> finish() })
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)

        // Created here so the isInitialized check in checkStorageAccess finds it set.
        cDialog = Dialog(this@WAActivity)

        binding.recyclerView.layoutManager = GridLayoutManager(this, 2)
        binding.swipeRefresh.setOnRefreshListener(
            SwipeRefreshLayout.OnRefreshListener { checkStorageAccess() })
        binding.button.setOnClickListener(View.OnClickListener { v: View? ->
            openDocTree()
        })

        binding.button1.setOnClickListener(View.OnClickListener { v: View? ->
            startActivity(
                Intent(
                    this@WAActivity, SavedWAActivity::class.java
                )
            )
        })
        // The how-to panel's button opens the chat app to watch the statuses.
        binding.openWhatsApp.setOnClickListener(WAActivityClickListener(this, 3))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.fak_filter_items, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        // With the empty-state layout visible, the how-to panel fades in inline; otherwise a
        // how-to layout is shown in a ConfirmDialog.
        if (id == R.id.how_view) {
            if (binding.noStatusLay.visibility == View.VISIBLE) {
                binding.howToLay.visibility = View.VISIBLE
                binding.howToLay.startAnimation(
                    AnimationUtils.loadAnimation(this, R.anim.fade_in)
                )
            } else {
                val confirmDialog = ConfirmDialog(this)
                confirmDialog.setContentView(
                    WhatsappStatusHowToSaveBottomDialogBinding.inflate(
                        layoutInflater
                    ).root
                )
                confirmDialog.show()
            }
            return true
        }

        if (id == R.id.saved_files) {
            startActivity(Intent(this@WAActivity, SavedWAActivity::class.java))
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Increments the stored save count and shows an interstitial when the new value is 3, 6 or 9;
     * the third save stores 3 and shows one, while the tenth stores 10 and shows none.
     */
    fun recordSaveCount() {
        val counterValue: Int =
            sharedPreferences.getInt("RCountForShow3", zero) + 1
        sharedPreferences.edit().putInt("RCountForShow3", counterValue).apply()

        if (sharedPreferences.getInt("RCountForShow3", zero) == 3 ||
            sharedPreferences.getInt(
                "RCountForShow3", zero
            ) == 6 ||
            sharedPreferences.getInt("RCountForShow3", zero) == 9
        ) {
            AppUtils.showInterstitialAd(this)
        }
    }

    /**
     * Re-checks access only while the empty-state layout is visible, so returning from the picker
     * reloads an empty screen but leaves a filled one alone.
     */
    override fun onResume() {
        super.onResume()
        if (binding.noStatusLay.visibility == View.VISIBLE) {
            checkStorageAccess()
        }
    }

    /**
     * When the top task holds only this activity and that activity is this class, back opens
     * MainActivity before finishing so the user stays in the app; every other case just finishes.
     */
    override fun onBackPressed() {
        val am = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        val taskInfo = am.getRunningTasks(10)
        if (taskInfo[0].numActivities == 1) {
            if (taskInfo[0].topActivity?.className
                    .equals(WAActivity::class.java.name, false)
            ) {
                startActivity(Intent(
                    this@WAActivity, MainActivity::class.java
                ))
                finish()
            } else {
                finish()
            }
        } else {
            finish()
        }
    }

    /**
     * Folders scanned directly before Android 10, under the external storage root; they are built
     * when the activity instance is created.
     */
    val waStatusDir: File = File(
        Environment.getExternalStorageDirectory().absolutePath + File.separator +
                "/WhatsApp/Media/.Statuses"
    )
    val waBusinessStatusDir: File = File(
        Environment.getExternalStorageDirectory().absolutePath + File.separator +
                "/WhatsApp Business/Media/.Statuses"
    )
    val waBusinessPath = "Android%2Fmedia%2Fcom.whatsapp.w4b%2FWhatsApp Business%2FMedia%2F.Statuses"

    companion object {
        private const val zero = 0

        /**
         * Hides the progress bar and ends the refresh spinner. It then shows either the grid with
         * a new MediaListAdapter or, for an empty list, the empty-state layout over an empty
         * adapter. It touches views, so it must run on the main thread.
         */
        fun showStatuses(activity: WAActivity, list: ArrayList<WAMediaItem>) {
            activity.binding.progressBar.visibility = View.GONE
            if (!list.isEmpty()) {
                activity.binding.noStatusLay.visibility = View.GONE
                val adapter = MediaListAdapter(activity, list)
                activity.binding.recyclerView.adapter = adapter
            } else {
                activity.binding.noStatusLay.visibility = View.VISIBLE
                activity.binding.recyclerView.adapter = MediaListAdapter(activity, list)
                val adapter = activity.binding.recyclerView.adapter
                adapter?.notifyDataSetChanged()
            }

            activity.binding.swipeRefresh.isRefreshing = false
        }
    }

    /**
     * Replays a parked save only when all media permissions are now held and both parked fields
     * are set; after a denial the fields keep their values.
     */
    private val multiPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { results: Map<String, Boolean> ->
        if (AppUtils.hasMediaPermissions()) {
            if (pendingItem != null && lastView != null) {
                saveStatus(pendingItem!!, lastView!!)
                pendingItem = null
                lastView = null
            }
        }
    }
}
