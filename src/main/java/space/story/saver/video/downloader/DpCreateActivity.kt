/*
 * Lets the user pick one image and crop it to a square, then hands the result to DpResultActivity.
 * A tap can go through pickImageWithPermission, which checks or requests storage access and then
 * calls openImagePicker. openImagePicker uses either the system content picker or an in-app
 * selector, depending on MyApplication.instance.isAllowed. Both pickers end in launchCrop, which
 * starts uCrop through cropLauncher. Every result launcher is a field, so each is registered when
 * the activity is constructed, before it starts.
 */
package space.story.saver.video.downloader

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import holder.TaggedHolder
import com.luck.picture.lib.utils.DateUtils
import detail.DetailHost
import space.story.saver.video.downloader.helperClasses.MediaHelper
import transitions.ActivityTransitions
import java.io.File

/**
 * DP creation screen — lets the user pick a picture and crop it for a profile picture.
 */
class DpCreateActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var binding: TaggedHolder

    /**
     * The picker opens only if every requested permission is granted; a single denial ends the
     * flow silently. An empty grant map also passes, because all() is true on an empty collection.
     */
    @JvmField val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { grants ->
        if (grants.values.all { it }) {
            openImagePicker()
        }
    }

    /**
     * Carries on for any result that has data, whatever the result code. A missing key becomes an
     * empty list through orEmpty, so no crop starts.
     */
    val mediaPickerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val data = result.data
        if (data != null) {
            // The in-app picker (holder.TaggedHolder) returns its picks as a Uri list under "intent_path".
            val results = data.getParcelableArrayListExtra<Uri>("intent_path").orEmpty()
            if (results.isNotEmpty()) {
                // Only the first selection is cropped.
                launchCrop(results.first())
            }
        }
    }

    /**
     * GetContent delivers null when the user backs out, and then nothing happens.
     */
    val pickImageLauncher = registerForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri: Uri? ->
        if (uri != null) {
            launchCrop(uri)
        }
    }

    // ── Crop flow ────────────────────────────────────────────────────
    val cropLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val data = result.data
        // On a cancel or missing data the user stays on this screen.
        if (result.resultCode == RESULT_OK && data != null) {
            val resultUri = data.getParcelableExtra<Uri>("output")
            val intent = Intent(this, DpResultActivity::class.java)
            // Passed as a string under "resultUri", the key DpResultActivity reads.
            intent.putExtra("resultUri", resultUri.toString())
            startActivity(intent)
        }
    }

    // ── UCrop launch ────────────────────────────────────────────────
    fun launchCrop(sourceUri: Uri) {
        // The file is named from the "CROP_" prefix plus ".jpg" and placed in the sandbox
        // directory from MediaHelper.
        val fileName = DateUtils.getCreateFileName("CROP_") + ".jpg"
        val destUri = Uri.fromFile(File(MediaHelper.getSandboxDir(this), fileName))
        val bundle = Bundle()
        val pass = arrayListOf<String?>(sourceUri.path.toString())
        val cropOpts = holders.TaggedHolder.newCropRequest(sourceUri, destUri, pass)
        // These uCrop option keys give a 1:1 crop with a circular dimmed overlay, no frame, a 0×0
        // grid, hidden bottom controls and zoom up to 5×. They are merged into cropOpts.secondary
        // before the intent is built.
        bundle.putString("com.yalantis.ucrop.UcropToolbarTitleText", getString(R.string.crop_profile))
        bundle.putFloat("com.yalantis.ucrop.MaxScaleMultiplier", 5.0f)
        bundle.putBoolean("com.yalantis.ucrop.CircleDimmedLayer", true)
        bundle.putBoolean("com.yalantis.ucrop.ShowCropFrame", false)
        bundle.putInt("com.yalantis.ucrop.CropGridColumnCount", 0)
        bundle.putInt("com.yalantis.ucrop.CropGridRowCount", 0)
        bundle.putFloat("com.yalantis.ucrop.AspectRatioX", 1.0f)
        bundle.putFloat("com.yalantis.ucrop.AspectRatioY", 1.0f)
        bundle.putBoolean("com.yalantis.ucrop.HideBottomControls", true)
        bundle.putInt("com.yalantis.ucrop.ToolbarColor", getColor(com.luck.picture.lib.R.color.ps_color_grey))
        bundle.putInt("com.yalantis.ucrop.StatusBarColor", getColor(com.luck.picture.lib.R.color.ps_color_grey))
        bundle.putInt("com.yalantis.ucrop.UcropToolbarWidgetColor", getColor(R.color.colorPrimary))
        (cropOpts.secondary as Bundle).putAll(bundle)

        // Built only after the options bundle has been merged into cropOpts.
        val intent = cropOpts.buildCropIntent(this)
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        // The crop result comes back to cropLauncher, which opens DpResultActivity.
        cropLauncher.launch(intent)
    }

    // ── Picture selector ────────────────────────────────────────────
    fun openImagePicker() {
        if (MyApplication.instance.isAllowed) {
            pickImageLauncher.launch("image/*")
        } else {
            val selector = TaggedHolder(this).setSelectionCallback(DetailHost(0))
            selector.setSelectionMode(1)
            // A maximum of one pick means the first item is the only one that gets cropped.
            selector.setMaxSelectNum(1)
            selector.setStatusBarStyle(
                Color.parseColor("#de4143"),
                Color.parseColor("#de4143"),
                true
            )
            selector.enableCrop()
            selector.setImageEngine()
            selector.setCompressMode()
            selector.setFileCache()
            // The selector's picks arrive in mediaPickerLauncher.
            selector.forResult(mediaPickerLauncher)
        }
    }

    // Opens the picker once storage access is granted, otherwise asks for it
    fun pickImageWithPermission() {
        // If access is already held, the picker opens with no prompt.
        if (AppUtils.hasMediaPermissions()) {
            openImagePicker()
            return
        }
        val permissions = AppUtils.requiredStoragePermissions
        // Only the first required permission is checked for a rationale. If the list were empty,
        // first() would throw NoSuchElementException.
        if (shouldShowRequestPermissionRationale(permissions.first())) {
            // A custom prompt is shown here instead of the system request.
            AppUtils.showPermissionPrompt(this, DpCreateCallback(this, 1))
            return
        }
        // The grant map is delivered to permissionLauncher.
        permissionLauncher.launch(permissions)
    }

    // ── Lifecycle ───────────────────────────────────────────────────
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated before setContentView and before any toolbar access, because both read binding.
        binding = TaggedHolder.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbarContainer.toolbar.title =
            getString(R.string.create_dp)
        // Set after the title and before supportActionBar is used, since supportActionBar is null
        // until this call.
        setSupportActionBar(binding.toolbarContainer.toolbar)
        // Uses defaultCode (0) for the navigation icon, while the select button below passes 1.
        binding.toolbarContainer.toolbar.setNavigationOnClickListener(
            DpCreateClickListener (this, defaultCode)
        )
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        binding.selectImageBtn.setOnClickListener(
            DpCreateClickListener(this, 1)
        )

    }

    // ── Back press ──────────────────────────────────────────────────
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after super, so the exit transition applies to the finishing activity.
        ActivityTransitions.exit(this)
    }

    companion object {
        const val defaultCode = 0
    }
}
