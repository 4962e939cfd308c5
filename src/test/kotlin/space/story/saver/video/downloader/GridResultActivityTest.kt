package space.story.saver.video.downloader

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.button.MaterialButton
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Grid maker: a picked picture is cropped square (3:3), cut into nine tiles, and save writes them as PNGs. */
@RunWith(RobolectricTestRunner::class)
class GridResultActivityTest {
    @Test
    fun threeByThreeSavesNineTiles() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        deviceStorage()
        shadowOf(app).grantPermissions(*AppUtils.requiredStoragePermissions)
        val picture = File(app.getExternalFilesDir(null), "in.png")
        picture.outputStream().use { Bitmap.createBitmap(900, 900, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val maker = Robolectric.buildActivity(GridMakerActivity::class.java).setup().get()
        (maker.binding.primary as MaterialButton).performClick()
        repeat(2) { DpCreateActivityTest.answer(maker, Uri.fromFile(picture)) }
        val activity = Robolectric.buildActivity(GridResultActivity::class.java, shadowOf(maker).nextStartedActivity).setup().get()
        assertEquals(9, activity.binding.recyclerView.adapter!!.itemCount)

        activity.binding.button.performClick()
        val folder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), app.getString(R.string.app_name))
        val deadline = System.currentTimeMillis() + 20_000
        while ((folder.listFiles()?.size ?: 0) < 9) {
            check(System.currentTimeMillis() < deadline) { "tiles not saved" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        Thread.sleep(200)
        assertEquals((1..9).map { "_$it.png" }.toSet(), folder.listFiles()!!.map { "_" + it.name.substringAfter('_') }.toSet())
    }

    @Test
    fun eachRatioGivesItsRows() {
        val picture = Bitmap.createBitmap(900, 900, Bitmap.Config.ARGB_8888)
        assertEquals(listOf(3, 6, 9, 12), listOf("ThreeByOne", "ThreeByTwo", "ThreeByThree", "ThreeByFour").map { GridResultActivity.splitIntoGrid(it, picture).size })
    }
}
