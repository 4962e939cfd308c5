package space.story.saver.video.downloader.imageeditor

import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.net.Uri
import android.view.View
import space.story.saver.video.downloader.AppUtils
import space.story.saver.video.downloader.DpCreateActivityTest
import androidx.test.core.app.ApplicationProvider
import space.story.saver.video.downloader.deviceStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Photo editor: a picked picture is edited (blurred background), saved and opened in the viewer. */
@RunWith(RobolectricTestRunner::class)
class ImageEditActivityTest {
    @Test
    fun editedPictureIsSavedAndShown() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        deviceStorage()
        val picture = File(app.getExternalFilesDir(null), "in.png")
        picture.outputStream().use { Bitmap.createBitmap(900, 900, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(app).grantPermissions(*AppUtils.requiredStoragePermissions)
        val start = Robolectric.buildActivity(SelectEditPhotosActivity::class.java).setup().get()
        (start.binding.first as View).performClick()
        DpCreateActivityTest.answer(start, Uri.fromFile(picture))
        val editor = Robolectric.buildActivity(ImageEditActivity::class.java, shadowOf(start).nextStartedActivity).setup().get()

        editor.binding.playButton.performClick()
        val deadline = System.currentTimeMillis() + 20_000
        var viewer: Intent? = null
        while (viewer == null) {
            check(System.currentTimeMillis() < deadline) { "not saved" }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
            viewer = shadowOf(editor).nextStartedActivity
            Thread.sleep(20)
        }
        assertEquals(ImageViewActivity::class.java.name, viewer.component!!.className)
        val saved = File(viewer.getStringExtra("path")!!)
        assertTrue(saved.length() > 0 && !saved.readBytes().contentEquals(picture.readBytes()))
        Robolectric.buildActivity(ImageViewActivity::class.java, viewer).setup()
    }
}
