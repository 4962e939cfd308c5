/*
 * Drives the photo editor from picking to viewing. openEditor writes a 900 × 900 single-colour
 * PNG, grants storage permissions, taps the picker screen's first option, answers the pick with
 * the file's URI and builds ImageEditActivity from the intent that follows. save taps the save
 * button and polls until the editor starts the viewer, whose "path" extra names the saved file.
 * One test checks that a plain edit is saved and viewable; the other taps the Mono filter and
 * reads pixels of the saved picture.
 */
package space.story.saver.video.downloader.imageeditor

import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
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
import org.robolectric.annotation.GraphicsMode
import com.bumptech.glide.request.target.DrawableImageViewTarget
import java.io.File

/** Photo editor: a picked picture is edited (blurred background, a filter), saved and opened in the viewer. */
@RunWith(RobolectricTestRunner::class)
class ImageEditActivityTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val picture = File(app.getExternalFilesDir(null), "in.png")

    private fun until(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { what }
            // idleFor also advances the looper clock by 200 ms, so delayed posts run; the check
            // fails after 20 s with the given message.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
            Thread.sleep(20)
        }
    }

    private fun openEditor(colour: Int): ImageEditActivity {
        deviceStorage()
        // A PNG at quality 100 of one colour, so any change in the saved copy comes from the
        // editing.
        picture.outputStream().use { Bitmap.createBitmap(900, 900, Bitmap.Config.ARGB_8888).apply { eraseColor(colour) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(app).grantPermissions(*AppUtils.requiredStoragePermissions)
        val start = Robolectric.buildActivity(SelectEditPhotosActivity::class.java).setup().get()
        (start.binding.first as View).performClick()
        DpCreateActivityTest.answer(start, Uri.fromFile(picture))
        return Robolectric.buildActivity(ImageEditActivity::class.java, shadowOf(start).nextStartedActivity).setup().get()
    }

    /** Taps save and returns the viewer's start. */
    private fun save(editor: ImageEditActivity): Intent {
        editor.binding.playButton.performClick()
        var viewer: Intent? = null
        // also stores each polled start in viewer, so the loop ends on the first non-null one.
        until("not saved") { shadowOf(editor).nextStartedActivity.also { viewer = it } != null }
        return viewer!!
    }

    @Test
    fun editedPictureIsSavedAndShown() {
        val viewer = save(openEditor(Color.TRANSPARENT))
        assertEquals(ImageViewActivity::class.java.name, viewer.component!!.className)
        val saved = File(viewer.getStringExtra("path")!!)
        // Even a transparent input must come out as different bytes from the picture that was
        // picked.
        assertTrue(saved.length() > 0 && !saved.readBytes().contentEquals(picture.readBytes()))
        // Building the viewer from the intent must not throw.
        Robolectric.buildActivity(ImageViewActivity::class.java, viewer).setup()
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun tappedFilterIsInTheSavedCopy() {
        val editor = openEditor(Color.rgb(200, 40, 40))
        // Waits until all four filter entries exist before looking up Mono by name.
        until("no filters") { editor.pickerListeners.size == 4 }
        val mono = editor.pickerListeners.indexOfFirst { it.a == "Mono" }
        // A 2000 px wide list lets the Mono thumbnail get a holder whatever its position.
        editor.binding.queueList.apply { measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY)); layout(0, 0, 2000, 300) }
        (editor.binding.queueList.findViewHolderForAdapterPosition(mono) as ThumbnailViewHolder).binding.imageView.performClick()
        // Waits until Mono is selected and the Glide request drawing into photoView has finished,
        // so the save uses the filtered image.
        until("filter not shown") { editor.adapter.selectedPosition == mono && DrawableImageViewTarget(editor.binding.photoView).request?.isRunning == false }
        val saved = BitmapFactory.decodeFile(save(editor).getStringExtra("path"))
        val centre = saved.getPixel(saved.width / 2, saved.height / 2)
        // The input is rgb(200, 40, 40); after Mono the centre pixel must have three equal
        // channels with red below 120, which the untouched red of 200 would fail.
        assertTrue(Integer.toHexString(centre), Color.red(centre) < 120 && Color.red(centre) == Color.green(centre) && Color.green(centre) == Color.blue(centre))
    }
}
