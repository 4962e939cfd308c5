package space.story.saver.video.downloader

import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Environment
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** Grid maker's result screen: a cropped 900x900 picture is cut into 3x3 tiles, and save writes them as PNGs. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GridResultActivityTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** 900x900, each 300x300 cell its own colour. */
    private fun picture(): File {
        val bitmap = Bitmap.createBitmap(900, 900, Bitmap.Config.ARGB_8888)
        for (row in 0 until 3) for (column in 0 until 3) for (y in 0 until 300) for (x in 0 until 300)
            bitmap.setPixel(column * 300 + x, row * 300 + y, Color.rgb(row * 100, column * 100, 50))
        val file = File(app.getExternalFilesDir("Sandbox"), "CROP_test.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    @Test
    fun threeByThreeSavesNineTilesThatMakeUpThePicture() {
        val activity = Robolectric.buildActivity(
            GridResultActivity::class.java,
            Intent(app, GridResultActivity::class.java).putExtra("aspectRatio", "3:3").putExtra("availablePath", picture().absolutePath)
        ).setup().get()
        assertEquals(9, activity.binding.recyclerView.adapter!!.itemCount)

        activity.binding.button.performClick()
        val folder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), app.getString(R.string.app_name))
        val deadline = System.currentTimeMillis() + 20_000
        while ((folder.listFiles()?.size ?: 0) < 9) {
            check(System.currentTimeMillis() < deadline) { "tiles not saved" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // Files are numbered from the last tile down: <time>_9.png is the first (top left) tile.
        val tiles = folder.listFiles()!!.sortedBy { it.name.substringAfterLast('_').removeSuffix(".png").toInt() }.reversed()
        tiles.forEachIndexed { index, file ->
            val tile = BitmapFactory.decodeFile(file.absolutePath)
            assertEquals(300, tile.width)
            assertEquals(300, tile.height)
            assertEquals(Color.rgb(index / 3 * 100, index % 3 * 100, 50), tile.getPixel(150, 150))
        }
    }

    @Test
    fun eachRatioGivesItsRows() {
        val picture = BitmapFactory.decodeFile(picture().absolutePath)
        assertEquals(3, GridResultActivity.splitIntoGrid("ThreeByOne", picture).size)
        assertEquals(6, GridResultActivity.splitIntoGrid("ThreeByTwo", picture).size)
        assertEquals(9, GridResultActivity.splitIntoGrid("ThreeByThree", picture).size)
        assertEquals(12, GridResultActivity.splitIntoGrid("ThreeByFour", picture).size)
    }
}
