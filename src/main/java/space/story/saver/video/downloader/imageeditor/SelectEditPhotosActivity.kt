/*
 * Lets the user pick one photo to edit. The pick button first checks storage permission, then
 * opens either the system content chooser or an in-app picker, depending on the update model's
 * system picker flag. The permission result, the in-app picker result and the chooser result all
 * go to SelectEditPhotosResultCallback, with modes 0, 1 and 2. The launchers are field
 * initialisers, so they are registered while the activity is constructed, before it starts.
 * onCreate checks the inflated layout for each required view and throws, naming the first one
 * missing.
 */
package space.story.saver.video.downloader.imageeditor

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v4.media.session.b_2
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.g0_2
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import holder.TaggedHolder
import app.data.insert.TypedHolder
import picker.PhotoSelectionCallback
import space.story.saver.video.downloader.AppUtils
import space.story.saver.video.downloader.R
import transitions.ActivityTransitions
import app.util3.CommonUtils
import toolbar.ToolbarBinding

class SelectEditPhotosActivity : AppCompatActivity() {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Holds the root layout, with the pick button as first and the toolbar binding as second.
     */
    lateinit var binding: TypedHolder

    /**
     * The exit transition is applied after super, which finishes the activity.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        ActivityTransitions.applyExitTransition(this@SelectEditPhotosActivity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_select_edit_photos, null, false)
        // id of the first required view that is missing from the layout
        var missingId = R.id.banner_ad
        if ((b_2.j(view, R.id.banner_ad) as FrameLayout?) != null) {
            missingId = R.id.btn_pick_photo
            val button = b_2.j(view, R.id.btn_pick_photo) as MaterialButton?
            if (button != null) {
                missingId = R.id.iv_pick_photo
                if ((b_2.j(view, R.id.iv_pick_photo) as AppCompatImageView?) != null) {
                    missingId = R.id.select_toolbar
                    val toolbarView = b_2.j(view, R.id.select_toolbar) as View?
                    if (toolbarView != null) {
                        // The toolbar is an included layout, bound through its own binding class.
                        val toolbarBinding = ToolbarBinding.bind(toolbarView)
                        // missingId is set to tv_message only after this check fails, at the end
                        // of this block.
                        if ((b_2.j(view, R.id.tv_message) as MaterialTextView?) != null) {
                            val layout = view as ConstraintLayout
                            binding = TypedHolder(layout, button, toolbarBinding)
                            setContentView(layout)

                            val toolbarLayout = binding.second as ToolbarBinding
                            val toolbar: MaterialToolbar = toolbarLayout.toolbar as MaterialToolbar

                            toolbar.title = getString(R.string.select_photos)
                            // The toolbar becomes the action bar before the up arrow is enabled
                            // through supportActionBar.
                            setSupportActionBar(toolbar)
                            toolbar.setNavigationOnClickListener { it: View? -> onBackPressed() }

                            val actionBar = supportActionBar
                            if (actionBar != null) {
                                actionBar.setDisplayHomeAsUpEnabled(true)
                            }

                            (binding.first as MaterialButton).setOnClickListener { it: View? -> requestStoragePermission() }
                            return
                        }
                        missingId = R.id.tv_message
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    fun requestStoragePermission() {
        if (AppUtils.hasMediaPermissions()) {
            // ✅ Permission already granted
            openImagePicker()
        } else {
            val permissions = AppUtils.requiredStoragePermissions
            // Only the first permission in the list decides whether the rationale is shown;
            // first() throws on an empty list.
            if (shouldShowRequestPermissionRationale(permissions.first())) {
                // ⚠️ Denied before → show rationale
                AppUtils.showPermissionPrompt(this) {
                    permissionLauncher.launch(AppUtils.requiredStoragePermissions)
                }
            } else {
                permissionLauncher.launch(permissions)
            }
        }
    }

    /**
     * Mode 0 of the callback receives the permission grant result.
     */
    val permissionLauncher =
        registerForActivityResult(g0_2(2), SelectEditPhotosResultCallback(this, 0))

    fun openImagePicker() {
        if (CommonUtils.getUpdateModel().isSystemPickerEnabled()) {
            val intent = Intent()
            intent.type = "image/*"
            intent.action = Intent.ACTION_GET_CONTENT
            // Asks for any image type through ACTION_GET_CONTENT, wrapped in a chooser titled
            // "Select Image".
            pickImageLauncher.launch(Intent.createChooser(intent, "Select Image"))
        } else {
            val config = TaggedHolder(this@SelectEditPhotosActivity)
                .setSelectionCallback(PhotoSelectionCallback(0))
            // A maximum and a minimum of one make the in-app picker return exactly one photo.
            config.setMaxSelectionCount(1)
            config.setMinSelectionCount(1)
            config.selectionBgColor(
                Color.parseColor("#de4143"),
                Color.parseColor("#de4143"),
                true
            )
            config.hideImageCaptureButton()
            config.hideVideoCaptureButton()
            config.showStatsOnView()
            config.disableVideoPreview()
            // The picker reports back through resultLauncher, with mode 1.
            config.launchPicker(resultLauncher)
        }
    }

    val resultLauncher =
        registerForActivityResult(g0_2(4), SelectEditPhotosResultCallback(this, 1))

    /**
     * Results from the system chooser arrive with mode 2.
     */
    val pickImageLauncher =
        registerForActivityResult(g0_2(4), SelectEditPhotosResultCallback(this, 2))
}
