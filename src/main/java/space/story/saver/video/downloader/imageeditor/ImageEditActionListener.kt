/*
 * Handles the image editor's button and tab clicks, with the action fixed by the mode number given
 * at construction. Mode 0 goes back, and mode 1 renders the edit area to a bitmap and saves it in
 * a coroutine. Modes 2 to 4 switch which option rows and background views are visible and
 * highlight the matching tab. Any other mode starts a crop of the source file. The tab modes only
 * change visibility and text tint on the activity's binding, so the panel state lives entirely in
 * those views.
 */
package space.story.saver.video.downloader.imageeditor

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import holders.TaggedHolder
import databinding.ActivityImageEditBinding
import java.io.File
import kotlinx.coroutines.launch
import space.story.saver.video.downloader.R

class ImageEditActionListener(val activity: ImageEditActivity, val mode: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> activity.onBackPressed()
            1 -> {
                activity.alertDialog.show()
                val binding: ActivityImageEditBinding = activity.binding
                // The bitmap takes the container's current size, so the container must already be
                // laid out; Bitmap.createBitmap throws for a zero width or height.
                val bitmap = Bitmap.createBitmap(
                    binding.imageContainer.width,
                    binding.imageContainer.height, Bitmap.Config.ARGB_8888
                )
                val canvas = Canvas(bitmap)
                // Drawing the container renders it with all its child views, so the saved image
                // matches what is on screen.
                binding.imageContainer.draw(canvas)
                // Because it runs in lifecycleScope, the save is cancelled if the activity is
                // destroyed first.
                activity.lifecycleScope.launch { bitmap.saveBitmapAndNotifyCoroutine(activity) }
            }

            2 -> {
                val binding: ActivityImageEditBinding = activity.binding
                binding.imageViewBackground.visibility = View.VISIBLE
                binding.bgImageView.visibility = View.GONE
                binding.ll1.visibility = View.VISIBLE
                binding.ll2.visibility = View.VISIBLE
                binding.ll3.visibility = View.GONE
                binding.ll4.visibility = View.GONE

                activity.tintPrimaryText(binding.actionBackground)
                activity.tintSecondaryText(binding.actionBlur)
                activity.tintSecondaryText(binding.actionCrop)
                activity.tintSecondaryText(binding.actionFilter)
            }

            3 -> {
                val binding: ActivityImageEditBinding = activity.binding
                binding.imageViewBackground.visibility = View.GONE
                binding.bgImageView.visibility = View.VISIBLE
                binding.ll1.visibility = View.GONE
                binding.ll2.visibility = View.GONE
                binding.ll3.visibility = View.VISIBLE
                binding.ll4.visibility = View.GONE

                activity.tintSecondaryText(binding.actionBackground)
                activity.tintPrimaryText(binding.actionBlur)
                activity.tintSecondaryText(binding.actionCrop)
                activity.tintSecondaryText(binding.actionFilter)
            }

            4 -> {
                val binding: ActivityImageEditBinding = activity.binding
                // Leaves imageViewBackground and bgImageView as the previous mode set them.
                binding.ll1.visibility = View.GONE
                binding.ll2.visibility = View.GONE
                binding.ll3.visibility = View.GONE
                binding.ll4.visibility = View.VISIBLE

                activity.tintSecondaryText(binding.actionBackground)
                activity.tintSecondaryText(binding.actionBlur)
                activity.tintSecondaryText(binding.actionCrop)
                activity.tintPrimaryText(binding.actionFilter)
            }

            else -> {
                val sourceUri: Uri = Uri.fromFile(
                    File(activity.path)
                )
                val time = System.currentTimeMillis()
                // The extension is the text after the last dot in the path; for example
                // "/x/photo.jpg" gives "jpg" and a destination name such as "12345.jpg".
                var extension: String? = null
                if (activity.path.contains(".")) {
                    extension = activity.path.substring(
                        activity.path.lastIndexOf(".") + 1
                    )
                }
                val timg = "$time.$extension"
                val destinationUri =
                    Uri.fromFile(File(activity.cacheDir, timg))
                // These keys are uCrop option extras for the status bar, toolbar and toolbar
                // widget colours.
                val options = Bundle()
                options.putInt(
                    "com.yalantis.ucrop.StatusBarColor",
                    activity.getColor(R.color.colorPrimary)
                )
                options.putInt(
                    "com.yalantis.ucrop.ToolbarColor",
                    activity.getColor(R.color.colorPrimary)
                )
                options.putInt(
                    "com.yalantis.ucrop.UcropToolbarWidgetColor",
                    activity.getColor(R.color.white)
                )
                val copyImages: MutableList<String> = ArrayList()
                copyImages.add(sourceUri.path.toString())
                val uCrop: TaggedHolder = TaggedHolder.newCropRequest(sourceUri, destinationUri, ArrayList(copyImages))
                (uCrop.secondary as Bundle).putAll(options)
                val intent = uCrop.buildCropIntent(activity)
                // Assigning flags replaces any flags the built intent already had.
                intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                activity.cropLauncher.launch(intent)

            }
        }
    }
}
