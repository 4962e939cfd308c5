/*
 * Shows the cropped image cut into equal tiles in a three-column grid. onCreate binds the views
 * and loads the bitmap from the availablePath extra through a FileProvider URI. It then maps the
 * aspectRatio extra to a layout name and passes the tiles from splitIntoGrid to showGrid. showGrid
 * labels the save button with the tile count and keeps the tiles in curSplitImages for the save
 * button's GridResultClickListener.
 */
package space.story.saver.video.downloader

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ActivityCmResultBinding
import toolbar.ToolbarBinding
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import java.io.File

class GridResultActivity : AppCompatActivity() {

    lateinit var binding: ActivityCmResultBinding
    /**
     * Only showGrid sets this. Reading it before a grid is shown, as on the no-extras path, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var curSplitImages: Array<out Bitmap?>

    /**
     * The button label is formatted with the tile count, for example "9" for a 3x3 split. The
     * tiles are kept in curSplitImages after the adapter is set.
     */
    fun showGrid(bitmaps: Array<Bitmap>) {
        binding.button.text = this.getString(R.string.embedinstance, bitmaps.size.toString())

        val adapter = GridAdapter(this, bitmaps)
        // Three columns match every layout splitIntoGrid makes, so each list row is one row of the
        // image. For example, 3:4 gives 12 tiles in 4 rows.
        binding.recyclerView.layoutManager = GridLayoutManager(this, 3)
        binding.recyclerView.adapter = adapter
        curSplitImages = bitmaps
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The views are looked up in order: banner_ad, grid_toolbar, grid_recycler, btn_save_grid,
        // tv_grid_title. missingId always names the one whose lookup failed.
        val view = this.layoutInflater.inflate(R.layout.activity_grid_result, null, false)
        var missingId = R.id.banner_ad
        if (android.support.v4.media.session.b_2.j(view, R.id.banner_ad) as FrameLayout? != null) {
            missingId = R.id.grid_toolbar
            val toolbarView = android.support.v4.media.session.b_2.j(view, R.id.grid_toolbar)
            if (toolbarView != null) {
                val toolbarBinding = ToolbarBinding.bind(toolbarView)
                missingId = R.id.grid_recycler
                val recyclerView = android.support.v4.media.session.b_2.j(view, R.id.grid_recycler) as RecyclerView?
                if (recyclerView != null) {
                    missingId = R.id.btn_save_grid
                    val button = android.support.v4.media.session.b_2.j(view, R.id.btn_save_grid) as MaterialButton?
                    if (button != null) {
                        missingId = R.id.tv_grid_title
                        val titleView = android.support.v4.media.session.b_2.j(view, R.id.tv_grid_title) as TextView?
                        if (titleView != null) {
                            val layout = view as ConstraintLayout
                            this.binding = ActivityCmResultBinding(layout, toolbarBinding, recyclerView, button, titleView)
                            this.setContentView(layout)
                            (binding.toolbarBinding.toolbar as MaterialToolbar).title =
                                this.getString(R.string.mycollection)

                            this.setSupportActionBar((this.binding.toolbarBinding.toolbar as MaterialToolbar))
                            (this.binding.toolbarBinding.toolbar as MaterialToolbar).setNavigationOnClickListener { this.onBackPressed() }
                            this.supportActionBar?.setDisplayHomeAsUpEnabled(true)

                            val extras = this.intent.extras
                            if (extras != null) {
                                val aspectRatio = extras.getString("aspectRatio")
                                val availablePath = extras.getString("availablePath")

                                // The authority, packageName plus ".provider", must match the
                                // manifest's FileProvider. getUriForFile throws
                                // IllegalArgumentException for a path outside that provider's
                                // roots, and the !! throws when the extra is absent.
                                val fileUri: Uri =
                                    FileProvider.getUriForFile(this, packageName + ".provider", File(availablePath!!))
                                // The whole file is decoded into memory at full size before
                                // splitting.
                                val bitmap: Bitmap? = MediaStore.Images.Media.getBitmap(contentResolver, fileUri)

                                if (aspectRatio != null) {
                                    // For example, "3:4" gives ThreeByFour with 12 tiles. "3:3" or
                                    // any unknown label gives ThreeByThree with 9 tiles.
                                    val layoutName = when (aspectRatio) {
                                        "3:2" -> "ThreeByTwo"
                                        "3:1" -> "ThreeByOne"
                                        "3:4" -> "ThreeByFour"
                                        else -> "ThreeByThree"
                                    }
                                    this.showGrid(splitIntoGrid(layoutName, bitmap!!))
                                } else {
                                    this.showGrid(splitIntoGrid("ThreeByThree", bitmap!!))
                                }
                            } else {
                                // The screen closes when there are no extras. The listener and
                                // animation below are still set up on the way out.
                                this.onBackPressed()
                            }

                            this.binding.button.setOnClickListener(GridResultClickListener(this, 1))

                            val textView2 = this.binding.titleView
                            val animation =
                                AnimationUtils.loadAnimation(this, R.anim.zoom_in)
                            textView2.startAnimation(animation)
                            return
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    companion object {
        const val zeroValue: Int = 0

        @JvmStatic
        fun splitIntoGrid(layout: String, image: Bitmap): Array<Bitmap> {
            val W = image.width
            val H = image.height
            val bmp: Bitmap = Bitmap.createScaledBitmap(image, W, H, true)
            // Stays unset for an unknown layout name, so the return throws
            lateinit var imgs: Array<Bitmap>
            when (layout) {
                "ThreeByThree" -> {
                    // For a 1000x1000 image, the tiles are 333x333 starting at x and y of 0, 333
                    // and 666. The last pixel column and row are left out.
                    imgs = arrayOf(
                        Bitmap.createBitmap(bmp, 0, 0, W / 3, H / 3),
                        Bitmap.createBitmap(bmp, W / 3, 0, W / 3, H / 3),
                        Bitmap.createBitmap(bmp, 2 * (W / 3), 0, W / 3, H / 3),
                        Bitmap.createBitmap(bmp, 0, H / 3, W / 3, H / 3),
                        Bitmap.createBitmap(bmp, W / 3, H / 3, W / 3, H / 3),
                        Bitmap.createBitmap(bmp, 2 * (W / 3), H / 3, W / 3, H / 3),
                        Bitmap.createBitmap(bmp, 0, 2 * (H / 3), W / 3, H / 3),
                        Bitmap.createBitmap(bmp, W / 3, 2 * (H / 3), W / 3, H / 3),
                        Bitmap.createBitmap(bmp, 2 * (W / 3), 2 * (H / 3), W / 3, H / 3)
                    )
                }
                "ThreeByOne" -> {
                    // This is a single row of three full-height strips. For example, W = 900 gives
                    // strips at x 0, 300 and 600.
                    imgs = arrayOf(
                        Bitmap.createBitmap(bmp, 0, 0, W / 3, H),
                        Bitmap.createBitmap(bmp, W / 3, 0, W / 3, H),
                        Bitmap.createBitmap(bmp, 2 * (W / 3), 0, W / 3, H)
                    )
                }
                "ThreeByTwo" -> {
                    // Rows start at 0 and H/2. For example, H = 801 gives 400-pixel rows and drops
                    // the bottom line.
                    imgs = arrayOf(
                        Bitmap.createBitmap(bmp, 0, 0, W / 3, H / 2),
                        Bitmap.createBitmap(bmp, W / 3, 0, W / 3, H / 2),
                        Bitmap.createBitmap(bmp, 2 * (W / 3), 0, W / 3, H / 2),
                        Bitmap.createBitmap(bmp, 0, H / 2, W / 3, H / 2),
                        Bitmap.createBitmap(bmp, W / 3, H / 2, W / 3, H / 2),
                        Bitmap.createBitmap(bmp, 2 * (W / 3), H / 2, W / 3, H / 2)
                    )
                }
                "ThreeByFour" -> {
                    // Rows start at 0, H/4, 2*(H/4) and 3*(H/4). With H = 1000 that is 0, 250, 500
                    // and 750.
                    imgs = arrayOf(
                        Bitmap.createBitmap(bmp, 0, 0, W / 3, H / 4),
                        Bitmap.createBitmap(bmp, W / 3, 0, W / 3, H / 4),
                        Bitmap.createBitmap(bmp, 2 * (W / 3), 0, W / 3, H / 4),
                        Bitmap.createBitmap(bmp, 0, H / 4, W / 3, H / 4),
                        Bitmap.createBitmap(bmp, W / 3, H / 4, W / 3, H / 4),
                        Bitmap.createBitmap(bmp, 2 * (W / 3), H / 4, W / 3, H / 4),
                        Bitmap.createBitmap(bmp, 0, 2 * (H / 4), W / 3, H / 4),
                        Bitmap.createBitmap(bmp, W / 3, 2 * (H / 4), W / 3, H / 4),
                        Bitmap.createBitmap(bmp, 2 * (W / 3), 2 * (H / 4), W / 3, H / 4),
                        Bitmap.createBitmap(bmp, 0, 3 * (H / 4), W / 3, H / 4),
                        Bitmap.createBitmap(bmp, W / 3, 3 * (H / 4), W / 3, H / 4),
                        Bitmap.createBitmap(bmp, 2 * (W / 3), 3 * (H / 4), W / 3, H / 4)
                    )
                }
            }
            // Any layout name outside the four cases leaves imgs unset, and this read throws
            // UninitializedPropertyAccessException.
            return imgs
        }
    }
}
