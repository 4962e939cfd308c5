/*
 * Shows one saved image full screen with back, open and share buttons, after checking that every
 * required view exists in the inflated layout. onCreate reads the image path from the intent,
 * loads it with Glide and builds a FileProvider URI for the buttons' click listeners. When the
 * caller allows it, onCreate also counts views in preferences to show an interstitial ad on some
 * of them. The binding is filled by hand, and any required view that is absent ends onCreate with
 * an exception naming it.
 */
package space.story.saver.video.downloader.imageeditor

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.v4.media.session.b_2
import android.view.View
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.fragment.app.g0_2
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.github.chrisbanes.photoview.PhotoView
import com.google.android.material.button.MaterialButton
import app.ui.binding.ActivityCmResultBinding
import java.io.File
import org.apache.commons.lang3.function.P_2
import space.story.saver.video.downloader.AppUtils
import ui.SystemBarUtils
import app.util3.CommonUtils
import space.story.saver.video.downloader.R

class ImageViewActivity : AppCompatActivity() {
    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Assigned only in onCreate once every required view is found; reading it earlier throws.
     */
    lateinit var binding: ActivityCmResultBinding

    /**
     * Holds the "path" intent extra; it stays null until onCreate reads it.
     */
    var imagePath: String? = null
    lateinit var activityResult: ActivityResultLauncher<in Intent>
    /**
     * Finishes without calling super, so back always closes this screen directly.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_image_view, null, false)
        // id of the first required view that is missing from the layout
        var missingId = R.id.back_button
        // Each step sets missingId before its lookup, so a null result leaves that id in place for
        // the exception at the end.
        val backButton = b_2.j(view, R.id.back_button) as AppCompatImageView?
        if (backButton != null) {
            missingId = R.id.btn_open
            val firstButton = b_2.j(view, R.id.btn_open) as MaterialButton?
            if (firstButton != null) {
                missingId = R.id.btn_share
                val secondButton = b_2.j(view, R.id.btn_share) as MaterialButton?
                if (secondButton != null) {
                    missingId = R.id.bottom_buttons
                    if ((b_2.j(view, R.id.bottom_buttons) as LinearLayoutCompat?) != null) {
                        missingId = R.id.image_frame
                        if ((b_2.j(view, R.id.image_frame) as FrameLayout?) != null) {
                            missingId = R.id.photo_view
                            val photoView = b_2.j(view, R.id.photo_view) as PhotoView?
                            if (photoView != null) {
                                missingId = R.id.tv_image_title
                                if ((b_2.j(view, R.id.tv_image_title) as AppCompatTextView?) != null) {
                                    val layout = view as ConstraintLayout
                                    binding = ActivityCmResultBinding(
                                        layout,
                                        backButton,
                                        firstButton,
                                        secondButton,
                                        photoView
                                    )
                                    setContentView(layout)
                                    SystemBarUtils.setStatusBarColor(this, Color.BLACK)
                                    imagePath = intent.getStringExtra("path")
                                    // The ad counter runs unless the caller passes showDialog as
                                    // false.
                                    val showDialog = intent.getBooleanExtra("showDialog", true)
                                    if (showDialog) {
                                        // The counter rises by one on every counted view and is
                                        // never reset here, so the ad shows only on the third,
                                        // sixth and ninth view. For example, the fourth view
                                        // stores 4 and shows none, and after nine views no ad is
                                        // shown again.
                                        var count = CommonUtils.getPreferences().getInt("RCountForShow", 0)
                                        count += 1
                                        CommonUtils.getPreferences().edit().putInt("RCountForShow", count).apply()
                                        if (CommonUtils.getPreferences().getInt("RCountForShow", 0) == 3 ||
                                            CommonUtils.getPreferences()
                                                .getInt("RCountForShow", 0) == 6 || CommonUtils.getPreferences()
                                                .getInt("RCountForShow", 0) == 9
                                        ) {
                                            AppUtils.showInterstitialAd(this@ImageViewActivity)
                                        }
                                    }
                                    val load: RequestBuilder<Drawable> =
                                        Glide.with(this@ImageViewActivity).load(imagePath)
                                    load.into(binding.photoView as PhotoView)
                                    (binding.backButton as AppCompatImageView).setOnClickListener { it: View? -> onBackPressed() }
                                    // The path extra is required, since imagePath!! throws if it
                                    // is absent. The authority must match a FileProvider declared
                                    // as the package name plus ".provider", and that provider's
                                    // paths must cover the file.
                                    val uri = FileProvider.getUriForFile(
                                        this@ImageViewActivity,
                                        packageName + ".provider",
                                        File(imagePath!!)
                                    )

                                    (binding.firstButton as MaterialButton).setOnClickListener(ImageActionClickListener(uri, this, 0))
                                    (binding.secondButton as MaterialButton).setOnClickListener(ImageActionClickListener(uri, this, 1))
                                    // Registered within onCreate, before the activity starts, as
                                    // the activity result API requires.
                                    activityResult = registerForActivityResult(g0_2(4), P_2(24))
                                    // Returning here skips the exception below, which is reached
                                    // only when a required view is missing.
                                    return
                                }
                            }
                        }
                    }
                }
            }
        }
        // The message gives the full resource name of the first missing id.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

}
