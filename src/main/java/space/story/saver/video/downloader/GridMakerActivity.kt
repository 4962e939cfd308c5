/*
 * Lets the user pick one image, crops it on a screen configured with com.yalantis.ucrop option
 * keys, then opens GridResultActivity with the cropped file. The select button calls
 * requestPickWithPermission, which opens a picker or asks for storage permissions. The three
 * launchers registered as fields send their results to GridMakerResultHandler, told apart by the
 * int passed to it: 0 for the library picker, 1 for the system gallery and 2 for permissions. The
 * picker paths end in startCrop, which starts the crop screen with request code 69. When that code
 * returns RESULT_OK, onActivityResult forwards the output path and the chosen aspect ratio.
 */
package space.story.saver.video.downloader

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.luck.picture.lib.utils.DateUtils
import com.yalantis.ucrop.model.AspectRatio
import config.CommonUtils
import engines.CropImageEngine
import engines.DetailHost
import holders.TaggedHolder
import toolbar.ToolbarBinding
import transitions.ActivityTransitions
import java.io.File
import java.util.ArrayList

class GridMakerActivity : AppCompatActivity() {

    /**
     * Wraps the root layout, the select button as primary and the toolbar binding as secondary.
     * onCreate assigns it, and the listeners cast those slots back, so it must not be read before
     * onCreate runs.
     */
    lateinit var binding: TaggedHolder
    /**
     * Both are fixed at -1, so startCrop always writes -1.0 under the AspectRatioX and
     * AspectRatioY keys.
     */
    val aspectRatioX: Int = -1
    val aspectRatioY: Int = -1

    /**
     * These are created as field initialisers because registerForActivityResult must be called
     * before the activity reaches STARTED. Handler type 0 reads the picked URIs from the returned
     * Intent.
     */
    val pickerLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        GridMakerResultHandler(this, 0) as ActivityResultCallback<ActivityResult>
    )

    /**
     * Used instead of pickerLauncher when the update model asks for the system picker. Type 1
     * receives a nullable Uri, which is null when the user backs out.
     */
    val galleryLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(
            ActivityResultContracts.GetContent(),
            GridMakerResultHandler(this, 1) as ActivityResultCallback<Uri?>
        )

    /**
     * Type 2 receives the grant map but ignores it. It rechecks permissions through AppUtils
     * instead.
     */
    @JvmField val permissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
            GridMakerResultHandler(this, 2) as ActivityResultCallback<Map<String, Boolean>>
        )

    /**
     * Merges an options Bundle into the Bundle of a TaggedHolder crop request and starts the crop
     * screen for request code 69. The output goes to a new file in the Sandbox directory, named
     * from a CROP_ based name and .jpg. It is called from both picker paths of
     * GridMakerResultHandler.
     */
    fun startCrop(imageUri: Uri) {
        val fileName = com.google.android.exoplayer2.b_2.l(DateUtils.getCreateFileName("CROP_"), ".jpg")
        val destinationUri = Uri.fromFile(File(this.getSandboxPath(), fileName))
        val options = Bundle()
        options.putFloat("com.yalantis.ucrop.AspectRatioX", aspectRatioX.toFloat())
        options.putFloat("com.yalantis.ucrop.AspectRatioY", aspectRatioY.toFloat())
        // There are four presets, all three units wide. GridResultActivity turns the labels "3:2",
        // "3:1" and "3:4" into matching tile layouts and anything else into 3x3.
        val values =
            arrayOf(
                AspectRatio(null, 3.0f, 4.0f),
                AspectRatio(null, 3.0f, 3.0f),
                AspectRatio(null, 3.0f, 2.0f),
                AspectRatio(null, 3.0f, 1.0f)
            )
        // This is an index into values, so the 3:3 entry starts selected.
        val defaultAspectRatio = 1
        options.putInt(
            "com.yalantis.ucrop.AspectRatioSelectedByDefault",
            defaultAspectRatio
        )
        options.putParcelableArrayList(
            "com.yalantis.ucrop.AspectRatioOptions",
            ArrayList(values.toList())
        )
        options.putString("com.yalantis.ucrop.CropOutputDir", this.getSandboxPath())
        options.putBoolean("com.yalantis.ucrop.DragSmoothToCenter", false)
        options.putBoolean("com.yalantis.ucrop.ForbidSkipCrop", false)
        options.putBoolean("com.yalantis.ucrop.ShowCropGrid", true)
        options.putInt("com.yalantis.ucrop.ToolbarColor", this.getColor(R.color.purple_500))
        options.putInt(
            "com.yalantis.ucrop.StatusBarColor",
            this.getColor(R.color.purple_500)
        )
        options.putInt(
            "com.yalantis.ucrop.UcropToolbarWidgetColor", -1
        )
        options.putInt(
            "com.yalantis.ucrop.UcropColorControlsWidgetActive",
            this.getColor(R.color.purple_500)
        )
        options.putFloat("com.yalantis.ucrop.MaxScaleMultiplier", 100.0f)
        options.putString(
            "com.yalantis.ucrop.UcropToolbarTitleText",
            this.getString(R.string.cropimage) as String
        )
        // This is a single-element list holding the URI path. A URI with no path gives the string
        // "null", because toString is called on the nullable path.
        val sourcePath = ArrayList<String?>()
        sourcePath.add(imageUri.path.toString())

        val holder = TaggedHolder.newCropRequest(
            imageUri,
            destinationUri,
            sourcePath
        )
        // The cast throws ClassCastException unless the holder's secondary is a Bundle. putAll
        // overwrites any of its keys that the options also set.
        val computed = holder.secondary as Bundle
        computed.putAll(options)

        val cropEngine = CropImageEngine(24)
        // Both values are read after the merge, so they reflect the holder's own entries plus the
        // options above.
        val totalDataSource = computed.getStringArrayList("com.yalantis.ucrop.CropTotalDataSource")
        val customLoader = computed.getBoolean("com.yalantis.ucrop.CustomLoaderCropBitmap", false)
        // Multi-image or custom-loader crops need an image engine
        if ((totalDataSource != null && totalDataSource.size > 1 || customLoader) &&
            ActivityTransitions.imageEngine === cropEngine
        ) {
            throw NullPointerException("Missing ImageEngine,please implement UCrop.setImageEngine")
        }
        // This is a shared field, overwritten by every startCrop call.
        ActivityTransitions.imageEngine = cropEngine

        val intent = holder.buildCropIntent(this)

        // The 69 must match the check in onActivityResult. This screen uses the older request-code
        // API rather than a launcher.
        startActivityForResult(intent, 69)
    }

    /**
     * Returns the Sandbox folder under the app's external files directory and creates it on first
     * use. The !! throws when getExternalFilesDir returns null, as it does when shared storage is
     * unavailable.
     */
    fun getSandboxPath(): String {
        val externalFilesDir = this.getExternalFilesDir("")
        val customFile = File(externalFilesDir!!.absolutePath, "Sandbox")
        if (!customFile.exists()) {
            customFile.mkdirs()
        }
        return com.google.android.exoplayer2.b_2.l(customFile.absolutePath, File.separator)
    }

    fun openImagePicker() {
        val context = MyApplication.instance2
        if (CommonUtils.getUpdateModel().useSystemPicker()) {
            galleryLauncher.launch("image/*")
        } else {
            val selection = u8.f_2(this).T(DetailHost(0))
            selection.A(1)
            selection.z(1)
            selection.w(
                Color.parseColor("#de4143"),
                Color.parseColor("#de4143"),
                false
            )
            selection.B()
            selection.y()
            selection.x()
            selection.C()
            selection.D(this.pickerLauncher)
        }
    }

    /**
     * Opens the picker at once when AppUtils reports media permissions. Otherwise it shows
     * AppUtils' prompt if the system says a rationale is due for the permission chosen from the
     * list by b7.i.q0. If not, it requests the whole list through permissionLauncher.
     */
    fun requestPickWithPermission() {
        if (AppUtils.hasMediaPermissions()) {
            openImagePicker()

        } else {
            val permissions = AppUtils.requiredStoragePermissions
            val shouldShowRequestPermissionRationale =
                shouldShowRequestPermissionRationale(
                    b7.i.q0(permissions) as String
                )

            if (shouldShowRequestPermissionRationale) {
                AppUtils.showPermissionPrompt(
                    this,
                    PermissionResultCallback(this, 0)
                )
            } else {
                permissionLauncher.launch(permissions)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result with request code 69 leads to the grid screen.
        // The data!! throws if such a result carries no Intent.
        if (resultCode == RESULT_OK && requestCode == 69) {
            // A missing "output" extra leaves path null. That null is passed on as availablePath.
            val output = data!!.getParcelableExtra<Uri>("output")
            val path = output?.path
            // The key is read exactly as spelled. The value becomes the aspectRatio extra, and
            // null there falls back to the 3x3 layout.
            val aspectRatio = data.getStringExtra("lastSelectedAspectRation")

            val intent = Intent(this, GridResultActivity::class.java)
            intent.putExtra("aspectRatio", aspectRatio)
            intent.putExtra("availablePath", path)
            startActivity(intent)
        } else if (resultCode == 96) {
            Toast.makeText(this, getString(R.string.cant_be_cropped), Toast.LENGTH_SHORT).show()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The transition is applied after super has already started finishing the activity.
        ActivityTransitions.applyBackTransition(this)
    }

    /**
     * Looks up banner_ad, btn_select_image and grid_toolbar in that order. missingId is updated
     * before each lookup, so the exception at the end names the first view that is not found. The
     * banner is only checked for presence.
     */
    override fun onCreate(
        savedInstanceState: Bundle?
    ) {
        super.onCreate(savedInstanceState)
        val view = this.layoutInflater.inflate(R.layout.activity_grid_maker, null, false)
        var missingId = R.id.banner_ad
        if (android.support.v4.media.session.b_2.j(view, R.id.banner_ad) as FrameLayout? != null) {
            missingId = R.id.btn_select_image
            val button = android.support.v4.media.session.b_2.j(view, R.id.btn_select_image) as MaterialButton?
            if (button != null) {
                missingId = R.id.grid_toolbar
                val toolbarView = android.support.v4.media.session.b_2.j(view, R.id.grid_toolbar)
                if (toolbarView != null) {
                    val toolbarBinding = ToolbarBinding.bind(toolbarView)
                    val layout = view as ConstraintLayout
                    binding = TaggedHolder(layout, 25, button, toolbarBinding)

                    // setContentView runs before the toolbar setup because setSupportActionBar
                    // needs the toolbar attached to this activity's window.
                    this.setContentView(layout)
                    ((binding.secondary as ToolbarBinding).toolbar as MaterialToolbar).title =
                        this.getString(R.string.mycollection)
                    setSupportActionBar((binding.secondary as ToolbarBinding).toolbar as MaterialToolbar)
                    ((binding.secondary as ToolbarBinding).toolbar as MaterialToolbar).setNavigationOnClickListener {
                        this.onBackPressed()
                    }
                    supportActionBar?.setDisplayHomeAsUpEnabled(true)
                    (binding.primary as MaterialButton).setOnClickListener {
                        this.requestPickWithPermission(
                        )
                    }
                    return
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    companion object {
        const val requestCodeNone: Int = 0
    }
}
