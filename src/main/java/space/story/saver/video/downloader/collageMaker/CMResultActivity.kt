/*
 * Shows a saved collage image and lets the user open or share it. onCreate looks up each required
 * child view in turn and builds the binding only when all are found; otherwise it throws, naming
 * the first id that was missing. It then reads the file path from the "fileNameToSave" extra,
 * loads it into the image view with Glide, and wraps the file in a FileProvider content URI whose
 * authority is built from packageName and ".provider". Two ResultActionListener instances share
 * that URI, are told apart by action type 0 or 1, and launch their intents through activityResult.
 */
package space.story.saver.video.downloader.collageMaker

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.media.session.b_2
import android.widget.FrameLayout
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.fragment.app.g0_2
import app.ui.binding.ActivityCmResultBinding
import toolbar.ToolbarBinding
import com.google.android.material.button.MaterialButton
import java.io.File
import org.apache.commons.lang3.function.P_2
import space.story.saver.video.downloader.R

class CMResultActivity : AppCompatActivity() {
    /**
     * Assigned only after every required view is found, just before setContentView.
     */
    lateinit var binding: ActivityCmResultBinding
    /**
     * Registered at the end of onCreate and used by ResultActionListener on each click.
     */
    lateinit var activityResult: ActivityResultLauncher<in Intent>

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val view = layoutInflater.inflate(R.layout.activity_cm_result, null, false)
        // Id of the view currently looked up, reported when it is missing from the layout
        var missingId = R.id.btn_open
        val openButton = b_2.j(view, R.id.btn_open) as MaterialButton?
        if (openButton != null) {
            missingId = R.id.btn_share
            val shareButton = b_2.j(view, R.id.btn_share) as MaterialButton?
            if (shareButton != null) {
                missingId = R.id.banner_ad
                // banner_ad and bottom_buttons are only checked for presence and are not passed to
                // the binding.
                if ((b_2.j(view, R.id.banner_ad) as FrameLayout?) != null) {
                    missingId = R.id.bottom_buttons
                    if ((b_2.j(view, R.id.bottom_buttons) as LinearLayoutCompat?) != null) {
                        missingId = R.id.cm_toolbar
                        val toolbarView = b_2.j(view, R.id.cm_toolbar)
                        if (toolbarView != null) {
                            val toolbarBinding = ToolbarBinding.bind(toolbarView)
                            missingId = R.id.result_image
                            val resultImage = b_2.j(view, R.id.result_image) as AppCompatImageView?
                            if (resultImage != null) {
                                // The root must be a ConstraintLayout, or this cast throws
                                // ClassCastException.
                                val root = view as ConstraintLayout
                                binding = ActivityCmResultBinding(root, openButton, shareButton, toolbarBinding, resultImage)
                                setContentView(root)
                                binding.toolbar.toolbar.title = getString(R.string.result)

                                setSupportActionBar(binding.toolbar.toolbar)
                                binding.toolbar.toolbar.setNavigationOnClickListener {
                                    finish()
                                }
                                supportActionBar?.let { actionBar ->
                                    actionBar.setDisplayHomeAsUpEnabled(true)
                                }

                                // Without the extra, a toast is shown and the screen stays open
                                // with its toolbar but no image and no button listeners.
                                if(!intent.hasExtra("fileNameToSave")) {
                                    Toast.makeText(this, getString(R.string.fun_error,"Result"),Toast.LENGTH_SHORT).show()
                                    return
                                }

                                val fileNameToSave = intent.getStringExtra("fileNameToSave")

                                val requests=com.bumptech.glide.Glide.with(this)

                                var request=requests.load(fileNameToSave);

                                request.into(binding.resultImage)
                                // getUriForFile throws IllegalArgumentException if the file lies
                                // outside the provider's configured paths. If the extra exists
                                // with a null value, fileNameToSave!! throws NullPointerException.
                                val imageUriPrivate: Uri =FileProvider.getUriForFile(
                                    this,
                                    com.google.android.exoplayer2.b_2.l(packageName, ".provider"),
                                    File(fileNameToSave!!)
                                )
                                // ZERO_INDEX selects the open action; 1, like any other non-zero
                                // value, selects sharing.
                                binding.openButton.setOnClickListener(ResultActionListener(imageUriPrivate, this, ZERO_INDEX))
                                binding.shareButton.setOnClickListener(ResultActionListener(imageUriPrivate, this, 1))

                                // Registered during onCreate, before the activity is started, so
                                // clicks that come later find the launcher set.
                                activityResult=registerForActivityResult(g0_2(4), P_2(20)) as ActivityResultLauncher<Intent>
                                return
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null; missingId then holds the id of that lookup.
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(missingId)))
    }

    companion object {
        /**
         * The action code for opening the image, compared in ResultActionListener.onClick.
         */
        const val ZERO_INDEX = 0
    }
}
