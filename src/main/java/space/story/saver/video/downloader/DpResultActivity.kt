/*
 * Shows an image passed in by an extra string and lets the user decorate it with one frame and one
 * badge chosen from two scrolling thumbnail rows. A header tab and a footer tab switch which row
 * is visible. Frame taps run through selectSticker, which moves the highlight and shows the frame
 * on cancelIcon with a scale animation. Badge taps run through selectBadge, which shows the badge
 * on fiftySevenImageView. The two highlighted thumbnails are tracked separately in lastSelFrame
 * and selectedFrame, and lastSelFrame must be assigned in onCreate before any frame tap. Tapping
 * cancelIcon replaces the base image from the gallery, and onActivityResult loads a finished crop
 * into the same view.
 */
package space.story.saver.video.downloader

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.g0_2
import com.bumptech.glide.Glide
import com.yalantis.ucrop.UCrop
import app.ui.binding.MainLayoutBinding

class DpResultActivity : AppCompatActivity() {

    /**
     * Inflated at the start of onCreate; every handler and helper reaches its views through it, so
     * none of them may run before that assignment.
     */
    lateinit var binding: MainLayoutBinding
    /**
     * The frame thumbnail that currently holds the highlight colour; only selectSticker and
     * onCreate write it.
     */
    lateinit var lastSelFrame: AppCompatImageView
    /**
     * Despite the name, only selectBadge assigns this; it stays null until the first badge tap and
     * tracks the highlighted badge thumbnail.
     */
    var selectedFrame: AppCompatImageView? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.cancelButton.setOnClickListener {
            finish()
        }

        // Handle the received URI
        val extras = intent.extras
        if (extras != null) {
            // The location arrives as a String under "resultUri", and Glide loads that string
            // directly, centre-cropped, into the main image view.
            val resultUri = extras.getString("resultUri")
            Glide.with(this).load(resultUri).centerCrop().into(binding.imageView)
            // The badge preview shows this placeholder drawable until selectBadge replaces it.
            binding.fiftySevenImageView.setImageResource(R.drawable.ic_random)
            // Starts with thirteenImageView highlighted, matching lastSelFrame set on the next
            // line.
            binding.thirteenImageView.setBackgroundColor(getColor(R.color.selectedColor))
            // selectSticker clears lastSelFrame before reassigning it, so it must hold a view
            // before any frame is tapped; this is the only assignment made before that.
            lastSelFrame = binding.thirteenImageView
        } else {
            finish() // Finish the activity if no extras are received
        }

        // Both launchers are registered during onCreate, because the Activity Result API needs
        // registration before the activity is started. Here only a false result has an effect,
        // showing the error toast.
        val permissionLauncher =
            registerForActivityResult(g0_2(1)) { result ->
                if (result == false) {
                    Toast.makeText(
                        this,
                        getString(R.string.edit_image_error),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

        // GetContent hands back the chosen Uri, or null when the user backs out, and the result is
        // loaded without centre-cropping, unlike the first load.
        val pickImageLauncher =
            registerForActivityResult(ActivityResultContracts.GetContent()) { result ->
                Glide.with(this)
                    .load(result)
                    .into(binding.imageView)
            }

        binding.cancelIcon.setOnClickListener {
            // The picker opens when read access is already granted, or on versions where the legacy
            // read permission no longer applies. A grant from the request below does not open it,
            // so the user taps again.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ||
                checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                pickImageLauncher.launch("image/*")
            } else {
                permissionLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
            }
        }

        // Clears the badge highlight and preview but leaves selectedFrame pointing at the old
        // thumbnail and keeps the "Badge" tag. The next selectBadge call just clears that
        // background again.
        binding.fiftySevenImageView.setOnClickListener {
            selectedFrame?.setBackgroundColor(Color.TRANSPARENT)
            binding.fiftySevenImageView.setImageDrawable(null)
        }

        // Shows the second thumbnail row and gives the footer icon and label the active colour
        // while the header's turn inactive; updateTabColors is the exact mirror.
        binding.footerView.setOnClickListener {
            binding.horizontalScrollView1.visibility = View.GONE
            binding.horizontalScrollView2.visibility = View.VISIBLE
            binding.thirtyThreeImageView.setImageTintList(ColorStateList.valueOf(Color.parseColor("#828282")))
            binding.textView1.setTextColor(Color.parseColor("#828282"))
            binding.fiftyfourImageView.setImageTintList(ColorStateList.valueOf(Color.parseColor("#f44527")))
            binding.textView5.setTextColor(Color.parseColor("#f44527"))
        }

        binding.headerView.setOnClickListener {
            updateTabColors()
        }

        // Taps here, on moreVertImageView and on saveButton are handed to listener objects built
        // from this activity and an integer.
        binding.informationImageView.setOnClickListener(DpResultClickListener(this, 21))

        // Each badge thumbnail maps to the drawable with its own number, one to one, even though
        // the listeners are not registered in numeric order.
        binding.badge1ImageView.setOnClickListener { v: View ->
            selectBadge(binding.badge1ImageView, R.drawable.badge_1)
        }
        binding.badge4ImageView.setOnClickListener { v: View ->
            selectBadge(binding.badge4ImageView, R.drawable.badge_4)
        }
        binding.badge5ImageView.setOnClickListener { v: View ->
            selectBadge(binding.badge5ImageView, R.drawable.badge_5)
        }
        binding.badge6ImageView.setOnClickListener { v: View ->
            selectBadge(binding.badge6ImageView, R.drawable.badge_6)
        }
        binding.badge7ImageView.setOnClickListener { v: View ->
            selectBadge(binding.badge7ImageView, R.drawable.badge_7)
        }
        binding.badge8ImageView.setOnClickListener { v: View ->
            selectBadge(binding.badge8ImageView, R.drawable.badge_8)
        }
        binding.badge9ImageView.setOnClickListener { v: View ->
            selectBadge(binding.badge9ImageView, R.drawable.badge_9)
        }
        binding.badge10ImageView.setOnClickListener { v: View ->
            selectBadge(binding.badge10ImageView, R.drawable.badge_10)
        }
        binding.badge11ImageView.setOnClickListener { v: View ->
            selectBadge(binding.badge11ImageView, R.drawable.badge_11)
        }
        binding.badge2ImageView.setOnClickListener { v: View ->
            selectBadge(binding.badge2ImageView, R.drawable.badge_2)
        }
        binding.badge3ImageView.setOnClickListener { v: View ->
            selectBadge(binding.badge3ImageView, R.drawable.badge_3)
        }

        binding.moreVertImageView.setOnClickListener(DpResultToolListener(this, 7))

        // Every frame thumbnail maps to its matching drawable, except thirteenImageView, which
        // maps to frame_16. That view is the one highlighted at start, so tapping it first just
        // re-highlights it and shows frame_16.
        binding.frame1ImageView.setOnClickListener { v: View ->
            selectSticker(binding.frame1ImageView, R.drawable.frame_1)
        }
        binding.frame12ImageView.setOnClickListener { v: View ->
            selectSticker(binding.frame12ImageView, R.drawable.frame_12)
        }
        binding.frame15ImageView.setOnClickListener { v: View ->
            selectSticker(binding.frame15ImageView, R.drawable.frame_15)
        }
        binding.thirteenImageView.setOnClickListener { v: View ->
            selectSticker(binding.thirteenImageView, R.drawable.frame_16)
        }
        binding.frame17ImageView.setOnClickListener { v: View ->
            selectSticker(binding.frame17ImageView, R.drawable.frame_17)
        }
        binding.frame18ImageView.setOnClickListener { v: View ->
            selectSticker(binding.frame18ImageView, R.drawable.frame_18)
        }
        binding.frame19ImageView.setOnClickListener { v: View ->
            selectSticker(binding.frame19ImageView, R.drawable.frame_19)
        }
        binding.frame20ImageView.setOnClickListener { v: View ->
            selectSticker(binding.frame20ImageView, R.drawable.frame_20)
        }
        binding.frame21ImageView.setOnClickListener { v: View ->
            selectSticker(binding.frame21ImageView, R.drawable.frame_21)
        }
        binding.frame2ImageView.setOnClickListener { v: View ->
            selectSticker(binding.frame2ImageView, R.drawable.frame_2)
        }
        binding.frame3ImageView.setOnClickListener { v: View ->
            selectSticker(binding.frame3ImageView, R.drawable.frame_3)
        }
        binding.frame4ImageView.setOnClickListener { v: View ->
            selectSticker(binding.frame4ImageView, R.drawable.frame_4)
        }
        binding.frame5ImageView.setOnClickListener { v: View ->
            selectSticker(binding.frame5ImageView, R.drawable.frame_5)
        }
        binding.frame6ImageView.setOnClickListener { v: View ->
            selectSticker(binding.frame6ImageView, R.drawable.frame_6)
        }
        binding.frame7ImageView.setOnClickListener { v: View ->
            selectSticker(binding.frame7ImageView, R.drawable.frame_7)
        }
        binding.frame8ImageView.setOnClickListener { v: View ->
            selectSticker(binding.frame8ImageView, R.drawable.frame_8)
        }
        binding.frame9ImageView.setOnClickListener { v: View ->
            selectSticker(binding.frame9ImageView, R.drawable.frame_9)
        }
        binding.frame10ImageView.setOnClickListener { v: View ->
            selectSticker(binding.frame10ImageView, R.drawable.frame_10)
        }
        binding.frame11ImageView.setOnClickListener { v: View ->
            selectSticker(binding.frame11ImageView, R.drawable.frame_11)
        }
        binding.frame13ImageView.setOnClickListener { v: View ->
            selectSticker(binding.frame13ImageView, R.drawable.frame_13)
        }
        binding.frame14ImageView.setOnClickListener { v: View ->
            selectSticker(binding.frame14ImageView, R.drawable.frame_14)
        }

        binding.saveButton.setOnClickListener(DpResultToolListener(this, 6))
    }


    /**
     * Returns the header tab to its active state, hiding the second row, showing the first, and
     * swapping the two tint colours back.
     */
    fun updateTabColors() {
        binding.horizontalScrollView2.visibility = View.GONE
        binding.horizontalScrollView1.visibility = View.VISIBLE
        binding.fiftyfourImageView.setImageTintList(ColorStateList.valueOf(Color.parseColor("#828282")))
        binding.textView5.setTextColor(Color.parseColor("#828282"))
        binding.thirtyThreeImageView.setImageTintList(ColorStateList.valueOf(Color.parseColor("#f44527")))
        binding.textView1.setTextColor(Color.parseColor("#f44527"))
    }

    /**
     * For example, tapping badge4 and then badge7 works like this. The first call finds
     * selectedFrame null, highlights badge4, shows badge_4 and sets the tag. The second clears
     * badge4, highlights badge7 and shows badge_7, and the tag is already "Badge", so it stays.
     */
    fun selectBadge(sel: AppCompatImageView, selDrawing: Int) {
        if (selectedFrame != null) selectedFrame?.setBackgroundColor(Color.TRANSPARENT)
        selectedFrame = sel
        sel.setBackgroundColor(getColor(R.color.selectedColor))
        binding.fiftySevenImageView.setImageResource(selDrawing)
        // When no tag was ever set, the null-safe call yields null, not an exception,
        // so the first badge pick still sets the tag.
        if (binding.fiftySevenImageView.tag?.toString() != "Badge") {
            binding.fiftySevenImageView.tag = "Badge"
        }
    }
  /**
   * There is no null check, because lastSelFrame is lateinit and is set in onCreate. Tapping the
   * same frame twice clears its background, highlights it again and restarts the animation.
   */
  fun selectSticker(
      sel: AppCompatImageView,
      selDrawing: Int
  ) {
    lastSelFrame.setBackgroundColor(Color.TRANSPARENT)
    lastSelFrame = sel
    sel.setBackgroundColor(
        getColor(R.color.selectedColor)
    )
    // The frame is drawn on cancelIcon, the same view whose tap opens the image picker.
    binding.cancelIcon.setImageResource(selDrawing)

    // Inflate the animation
    val animation: Animation =
      AnimationUtils.loadAnimation(this, R.anim.scale_animation)
    // Setting the interpolator after loading replaces whatever interpolator the animation resource
    // declares.
    animation.interpolator = AccelerateDecelerateInterpolator()

    // Apply the animation to the frame overlay
    binding.cancelIcon.startAnimation(animation)

  }

    /**
     * Handles the crop screen's result. On success, the cropped image replaces the main image. A
     * cancelled crop falls through both branches and does nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            // A successful crop result must carry an Intent, or the non-null assertion throws. The
            // output Uri is read from the MediaStore.EXTRA_OUTPUT extra.
            val resultUri: Uri? = data!!.getParcelableExtra(MediaStore.EXTRA_OUTPUT)
            // Glide is given only the Uri's path component as a string, not the Uri itself.
            Glide.with(this)
                .load(resultUri?.path)
                .centerCrop()
                .into(binding.imageView)
        } else if (resultCode == UCrop.RESULT_ERROR) {
            // This branch checks only the result code, so a RESULT_ERROR from any request code
            // shows the toast.
            Toast.makeText(this, getString(R.string.edit_image_error), Toast.LENGTH_SHORT)
                .show()
        }
    }



    companion object {
        const val INITIAL_INDEX = 0
    }
}
