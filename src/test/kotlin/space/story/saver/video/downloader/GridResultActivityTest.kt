/*
 * Tests the grid maker and its result screen under Robolectric with native graphics, so real
 * bitmaps are decoded, cut and written. The class-wide shadow swaps in the platform's own
 * MediaStore getBitmap, so the picked picture's actual pixels reach the activities. The first test
 * paints nine coloured cells, feeds the picture through GridMakerActivity and starts the result
 * screen from the intent the maker launched. It then saves, and matches each tile's centre pixel
 * to its cell. result() instead builds GridResultActivity straight from an intent, for the ratio
 * and rebind tests; the last test follows a refused permission to the app settings.
 */
package space.story.saver.video.downloader

import android.app.Activity
import android.app.Application
import android.content.ContentResolver
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.button.MaterialButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector
import org.robolectric.util.reflector.Static
import java.io.File
import kotlin.math.abs

/** Grid maker: a picked picture is cropped square (3:3), cut into nine tiles, and save writes them as PNGs. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [GridResultActivityTest.PlatformGetBitmap::class])
class GridResultActivityTest {
    /** Robolectric's MediaStore shadow answers getBitmap with a blank 100x100 bitmap under native graphics: give it the platform's body. */
    @Implements(MediaStore.Images.Media::class)
    class PlatformGetBitmap {
        companion object {
            /**
             * Replaces the shadowed static; the reflector proxy below calls the unshadowed
             * framework method, so this does not call back into itself.
             */
            @JvmStatic @Implementation
            fun getBitmap(resolver: ContentResolver, uri: Uri): Bitmap = reflector(Platform::class.java).getBitmap(resolver, uri)
        }

        @ForType(MediaStore.Images.Media::class)
        interface Platform {
            @Static @Direct
            fun getBitmap(resolver: ContentResolver, uri: Uri): Bitmap
        }
    }

    @Test
    fun threeByThreeSavesNineTilesThatMakeUpThePicture() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        deviceStorage()
        // Grants every permission AppUtils.requiredStoragePermissions lists (spread into varargs),
        // so the save does not stop at a permission request.
        shadowOf(app).grantPermissions(*AppUtils.requiredStoragePermissions)
        val picture = File(app.getExternalFilesDir(null), "in.png")
        // Cell i gets red 40+25i, green 250-25i and blue 30 or 220 by parity: cell 0 is
        // (40,250,30), cell 8 is (240,50,30); all nine differ by at least 25 in red and green,
        // well beyond the check's tolerance of 6.
        val colours = (0 until 9).map { Color.rgb(40 + 25 * it, 250 - 25 * it, if (it % 2 == 0) 30 else 220) }
        val cells = Bitmap.createBitmap(900, 900, Bitmap.Config.ARGB_8888)
        // Cell i covers column i % 3 and row i / 3, each 300 px square: i = 5 fills x 600..900, y
        // 300..600.
        Canvas(cells).apply { colours.forEachIndexed { i, c -> drawRect(Rect(i % 3 * 300, i / 3 * 300, i % 3 * 300 + 300, i / 3 * 300 + 300), Paint().apply { color = c }) } }
        // PNG is lossless, so the file holds exactly the painted colours.
        picture.outputStream().use { cells.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val maker = Robolectric.buildActivity(GridMakerActivity::class.java).setup().get()
        (maker.binding.primary as MaterialButton).performClick()
        // Both results the maker waits for are answered with the same file Uri before its next
        // started intent is read.
        repeat(2) { DpCreateActivityTest.answer(maker, Uri.fromFile(picture)) }
        // The result screen is built from the intent the maker started, so its extras are the ones
        // the maker chose.
        val activity = Robolectric.buildActivity(GridResultActivity::class.java, shadowOf(maker).nextStartedActivity).setup().get()
        // A 3:3 cut yields nine tiles.
        assertEquals(9, activity.binding.recyclerView.adapter!!.itemCount)

        activity.binding.button.performClick()
        val folder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), app.getString(R.string.app_name))
        val deadline = System.currentTimeMillis() + 20_000
        // Walks the view tree recursively, true when any TextView shows exactly text.
        fun View.shows(text: String): Boolean = this is TextView && this.text.toString() == text || this is ViewGroup && (0 until childCount).any { getChildAt(it).shows(text) }
        while (!activity.window.decorView.shows(activity.getString(R.string.downloaded_successfully))) {   // the snackbar once all are written
            // check throws IllegalStateException with this message once 20 s pass without the
            // snackbar.
            check(System.currentTimeMillis() < deadline) { "tiles not saved" }
            // Saving works off the main thread, so the loop both drains the main looper and sleeps
            // between looks.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // Names are compared only after their first underscore, so whatever prefix the save adds
        // is ignored; exactly _1.png to _9.png must exist.
        assertEquals((1..9).map { "_$it.png" }.toSet(), folder.listFiles()!!.map { "_" + it.name.substringAfter('_') }.toSet())
        // Tiles are numbered from the last down: _9.png is the top-left cell.
        for (file in folder.listFiles()!!) {
            val tile = BitmapFactory.decodeFile(file.path)
            // Tile n maps to cell 9 - n: _9 is cell 0 (top-left), _1 is cell 8 (bottom-right).
            val cell = 9 - file.name.substringAfter('_').removeSuffix(".png").toInt()
            // The centre pixel sits far from any cell edge, where scaling could blend neighbouring
            // colours.
            val centre = tile.getPixel(tile.width / 2, tile.height / 2)
            val expected = colours[cell]
            // A tile passes when fully opaque and each channel is within 6 of its cell's colour.
            assertTrue("${file.name}: ${Integer.toHexString(centre)} vs ${Integer.toHexString(expected)}",
                Color.alpha(centre) == 255 && listOf(Color::red, Color::green, Color::blue).all { abs(it(centre) - it(expected)) <= 6 })
        }
    }

    /** The result screen for a 900x900 picture cut at [ratio]. */
    private fun result(ratio: String): GridResultActivity {
        val app = ApplicationProvider.getApplicationContext<Application>()
        deviceStorage()
        val picture = File(app.filesDir, "crop.jpg")
        picture.outputStream().use { Bitmap.createBitmap(900, 900, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, it) }
        // GridResultActivity reads the cut ratio and the source file path from these two extras.
        val intent = Intent(app, GridResultActivity::class.java).putExtra("aspectRatio", ratio).putExtra("availablePath", picture.path)
        return Robolectric.buildActivity(GridResultActivity::class.java, intent).setup().get()
    }

    @Test
    fun eachRatioGivesItsRows() {
        // Ratio 3:n gives 3 x n tiles: 3:1 gives 3, 3:4 gives 12.
        val tiles = listOf("3:1", "3:2", "3:3", "3:4").map { result(it).binding.recyclerView.adapter!!.itemCount }
        assertEquals(listOf(3, 6, 9, 12), tiles)
    }

    @Test
    fun aRebindKeepsTheTileNumbers() {
        val list = result("3:1").binding.recyclerView
        list.adapter!!.notifyItemChanged(2)
        // An exact 1080x1920 measure and layout makes the list create and bind holders, so the
        // changed position 2 is bound again.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // Labels count down: position 0 shows "3", position 2 shows "1", also after the rebind.
        assertEquals(listOf("3", "2", "1"), (0..2).map { (list.findViewHolderForAdapterPosition(it) as GridItemViewHolder).textView.text.toString() })
    }

    @Test
    fun refusedPermissionLeadsToTheAppSettings() {
        val maker = Robolectric.buildActivity(GridMakerActivity::class.java).setup().get()
        (maker.binding.primary as MaterialButton).performClick()
        val request = shadowOf(maker).lastRequestedPermission
        // Every requested permission is answered with -1, the denied value.
        maker.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { -1 })
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnPositive).performClick()
        val settings = shadowOf(maker).nextStartedActivity
        // Action and data are paired so one assertion checks both: the app details screen for this
        // package.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS to "package:" + maker.packageName, settings.action to settings.dataString)
    }
}
