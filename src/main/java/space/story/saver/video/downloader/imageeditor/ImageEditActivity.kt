/*
 * Shows the image whose file path arrives in the "path" intent extra, sets up the editing screen
 * around it and offers a square thumbnail helper. onCreate must assign path before anything reads
 * it: Glide loads that path into the photo view, and loadBlurredBackground decodes the same file,
 * blurs a 40% copy by blurLevel and puts the result on the options icon. onCreate also attaches
 * click listeners, seeds a default "PATH" preference and fills a horizontal thumbnail list from
 * the view model's liveItems. It then links one colour listener to the hue and lightness seek
 * bars, attaches a slider listener and registers the crop result launcher. scaleAndCropToSquare
 * turns any bitmap into a centre-cropped 100x100 copy.
 */
package space.story.saver.video.downloader.imageeditor

import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.os.Environment
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.text.TextUtils
import android.util.TypedValue
import android.view.View

import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.g0_2
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import callbacks.ResultCallback
import app.common.AppUtils
import app.ui.binding.ColorPickerBinding
import app.listeners.ListenerAdapter
import util.MultiHandler

import java.io.File
import java.util.ArrayList
import kotlinx.coroutines.launch

import space.story.saver.video.downloader.FunctionObserver as ObserverAdapter
import space.story.saver.video.downloader.R
import space.story.saver.video.downloader.AppUtils as UiUtils
import space.story.saver.video.downloader.collageMaker.CollageViewModel

class ImageEditActivity : androidx.appcompat.app.AppCompatActivity()   {

    lateinit var cropLauncher: androidx.activity.result.ActivityResultLauncher<in android.content.Intent>

    /**
     * Set once in onCreate and read by loadBlurredBackground, which would throw
     * UninitializedPropertyAccessException if called before onCreate assigns it.
     */
    lateinit var path: String


    lateinit var alertDialog: androidx.appcompat.app.AlertDialog
    lateinit var  preferenceManager: MultiHandler

    val viewModel: CollageViewModel by viewModels()

    lateinit var selectedBitmap: Bitmap

    val pickerListeners = ArrayList<thumbnail.ThumbnailItem>()

    lateinit var adapter: ThumbnailAdapter


    lateinit var binding: ColorPickerBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ColorPickerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The !! makes a missing "path" extra crash the activity with a NullPointerException
        // instead of loading an empty path.
        path = intent.getStringExtra("path")!!
        preferenceManager = MultiHandler()

        val rootDirectory = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
            resources.getString(R.string.app_name)
        )

        // Creates a folder named after the app under the public Downloads directory, making any
        // missing parent folders too.
        if (!rootDirectory.exists()) {
            rootDirectory.mkdirs()
        }

        // The default folder is written only when "PATH" is absent or empty, so an existing
        // non-empty value is kept; both casts throw ClassCastException if the handler holds other
        // types.
        if (TextUtils.isEmpty((preferenceManager.target as SharedPreferences).getString("PATH", null))) {
            (preferenceManager.resource as SharedPreferences.Editor)
                .putString("PATH", rootDirectory.absolutePath).apply()
        }

        com.bumptech.glide.Glide.with(this).load(path)
            .into(binding.photoView)


        // Runs synchronously on the main thread and decodes the full file, while the Glide load
        // above completes asynchronously.
        loadBlurredBackground()




        binding.coverImage.setOnClickListener(EditorClickListener(this, 0))

        val view1 = layoutInflater.inflate(R.layout.bs_generating, null)
        // Not cancelable, so the dialog closes only when code dismisses it.
        alertDialog = androidx.appcompat.app.g_2(this)
            .setView(view1).setCancelable(false).create()


        binding.playButton.setOnClickListener(EditorClickListener(this, 1))



        binding.dismissIcon.visibility = View.GONE



        binding.optionsIcon.visibility = View.VISIBLE


        binding.topPanel.visibility = View.GONE
        binding.middlePanel.visibility = View.GONE
        binding.bottomPanel.visibility = View.VISIBLE

        tintSecondaryText(binding.titleText)
        tintPrimaryText(binding.artistText)
        tintSecondaryText(binding.albumText)
        tintSecondaryText(binding.durationText)

        binding.titleText.setOnClickListener(EditorClickListener(this, 2))

        binding.artistText.setOnClickListener(EditorClickListener(this, 3))


        // Tied to lifecycleScope, so the coroutine is cancelled when the activity is destroyed.
        lifecycleScope.launch { setFallbackCollageBitmapCoroutine() }

        binding.queueList.setHasFixedSize(true)
        binding.queueList.setLayoutManager(
            LinearLayoutManager(
                this, LinearLayoutManager.HORIZONTAL,
                false
            )
        )
        binding.queueList.itemAnimator = androidx.recyclerview.widget.DefaultItemAnimator()
        // Converts 8dp to pixels for the gap between items, e.g. 16 px at density 2.0, with toInt
        // dropping any fraction.
        val space = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            8.0f,
            resources.displayMetrics
        ).toInt()
        binding.queueList.addItemDecoration(ItemSpacingDecoration(space))

        // The adapter is attached before the observer is registered below.
        viewModel.load(null)
        adapter = ThumbnailAdapter(this)
        binding.queueList.adapter = adapter

        viewModel.liveItems.d(this, ObserverAdapter(ResultCallback(this, 14), 11))


        binding.durationText.setOnClickListener(EditorClickListener(this, 4))
        binding.albumText.setOnClickListener(EditorClickListener(this, 5))

        // The hue and lightness seek bars are linked to this same listener instance, each passing
        // its current pickedColor during setup.
        val colorListener = L0.a_2()
        binding.hueSeekBar.let { picker ->
            picker.f.add(colorListener)
            colorListener.a.add(picker)
            colorListener.f(picker, picker.pickedColor)
        }

        binding.lightnessSeekBar.let { picker ->
            picker.f.add(colorListener)
            colorListener.a.add(picker)
            colorListener.f(picker, picker.pickedColor)
        }


        binding.blurSlider.addOnChangeListener(TagCloudCallback(this))



        // Added only after both seek bars are linked to the shared listener.
        val colorChangeListener = ColorPickerListener(this)
        colorListener.b.add(colorChangeListener)


        // Registered during onCreate because registerForActivityResult must be called before the
        // activity reaches the STARTED state.
        cropLauncher =
            registerForActivityResult(g0_2(4), ListenerAdapter(this, 17))


    }

    /**
     * The blur radius is blurLevel * 2.5: the default 5 gives 12.5, 0 keeps the image unblurred,
     * and 20 gives 50, which is clamped to 25.
     */
    var blurLevel: Int = 5

    fun loadBlurredBackground() {
        val bFile = File(path)
        // decodeFile returns null when the file cannot be decoded; result then stays null and the
        // icon's image is cleared.
        var bitmap = BitmapFactory.decodeFile(bFile.absolutePath)
        var result: Bitmap? = null

        bitmap?.let { it ->

            var radius = blurLevel * 2.5f
            // Only a blurLevel of exactly 0 skips blurring; negative levels pass this check and
            // are raised to radius 1.
            if (radius.toDouble() == 0.0) {
                val originalBitmap = bitmap
                result = originalBitmap
            } else {
                // Blur a downscaled copy; the radius is clamped to the 1..25 range RenderScript accepts.
                if (radius < 1) {
                    radius = 1f
                }
                if (radius > 25) {
                    radius = 25f
                }
                // The clamped radius is stored in AppUtils.blurRadius, and setRadius below reads
                // it back from there.
                AppUtils.blurRadius = radius
                // Scales each side by 0.4 without filtering, e.g. 1000x750 becomes 400x300, so the
                // blur works on fewer pixels.
                var input = Bitmap.createScaledBitmap(
                    bitmap,
                    Math.round(bitmap!!.width * 0.4f),
                    Math.round(bitmap!!.height * 0.4f),
                    false
                )
                // The output bitmap has the same size as input, which keeps both allocations the
                // same size for the blur pass.
                val mBitmap = Bitmap.createBitmap(input)
                val rs = RenderScript.create(this)
                val intrinsicBlur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
                val tmpIn = Allocation.createFromBitmap(rs, input)
                val tmpOut = Allocation.createFromBitmap(rs, mBitmap)
                intrinsicBlur.setRadius(AppUtils.blurRadius)
                intrinsicBlur.setInput(tmpIn)
                intrinsicBlur.forEach(tmpOut)
                // The result is copied back before the allocations, script and RenderScript
                // context are destroyed to release their native resources.
                tmpOut.copyTo(mBitmap)
                tmpIn.destroy()
                tmpOut.destroy()
                intrinsicBlur.destroy()
                rs.destroy()

                result = mBitmap
            }
        }

        binding.optionsIcon.setImageBitmap(result)
    }

    /**
     * SRC_IN replaces each compound drawable's colour with the text colour while keeping its
     * alpha; missing drawable slots are null and are skipped.
     */
    fun tintPrimaryText(tv: AppCompatTextView) {
        tv.setTextColor(getColor(R.color.primary_text))
        tv.compoundDrawables.forEach { drawable ->
            drawable?.colorFilter =
                PorterDuffColorFilter(
                    getColor(R.color.primary_text),
                    PorterDuff.Mode.SRC_IN
                )
        }
    }

    fun tintSecondaryText(tv: AppCompatTextView) {
        tv.setTextColor(getColor(R.color.secondary_text))
        tv.compoundDrawables.forEach { drawable ->
            if (drawable != null) {
                // The drawable tint follows the theme: green_500 in dark theme, gray_200
                // otherwise.
                val tint = if (UiUtils.isDarkTheme(this)) {
                    R.color.green_500
                } else {
                    R.color.gray_200
                }
                drawable.colorFilter = PorterDuffColorFilter(
                    getColor(tint),
                    PorterDuff.Mode.SRC_IN
                )
            }
        }

    }


    companion object {
        const val DEFAULT_VALUE = 0

        @JvmStatic
        fun scaleAndCropToSquare(activity: ImageEditActivity, src: Bitmap): Bitmap {

            val TARGET_IMAGE_SIZE = 100
            val src_width = src.width;
            val src_height = src.height;
            // in case the source bitmap is already 100x100
            if (src_width == TARGET_IMAGE_SIZE && src_height == TARGET_IMAGE_SIZE) {
                return src;
            }
            // scale so the shorter side fills the square, then center it
            val densityRatio = TARGET_IMAGE_SIZE.toFloat() / Math.min(src_width, src_height)
            val result_bm = Bitmap.createBitmap(
                TARGET_IMAGE_SIZE,
                TARGET_IMAGE_SIZE,
                src.config ?: Bitmap.Config.ARGB_8888
            );
            val scaled_width = Math.round(src.width * densityRatio)
            val scaled_height = Math.round(src.height * densityRatio)
            val overdraw_horizontal = (TARGET_IMAGE_SIZE - scaled_width) / 2f;
            val overdraw_vertical = (TARGET_IMAGE_SIZE - scaled_height) / 2f;
            // The canvas translates before it scales, so the offsets are in output pixels and are
            // not multiplied by densityRatio.
            val canvas = Canvas(result_bm).apply {
                translate(overdraw_horizontal, overdraw_vertical)
                scale(densityRatio, densityRatio)
            }
            canvas.drawBitmap(src, 0f, 0f, null)
            return result_bm
        }
    }
}
