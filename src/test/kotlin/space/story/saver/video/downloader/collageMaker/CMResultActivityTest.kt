/*
 * Writes a small JPEG to the app's external files folder, opens CMResultActivity on its path, and
 * checks that share and open both pass the file as a content URI under the app's provider
 * authority. The plain Application in @Config keeps the app's own application class out of this
 * test.
 */
package space.story.saver.video.downloader.collageMaker

import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import space.story.saver.video.downloader.deviceStorage
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class CMResultActivityTest {

    @Test
    fun opensAndSharesTheSavedImageThroughTheProvider() {
        // Called first, before the external files folder is looked up.
        deviceStorage()
        val app = ApplicationProvider.getApplicationContext<Application>()
        val file = File(app.getExternalFilesDir(null), "collage.jpg")
        // A blank 30×20 bitmap compressed at quality 90 is enough to put a real JPEG on disk.
        file.outputStream().use { Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }

        val activity = Robolectric.buildActivity(
            CMResultActivity::class.java,
            Intent(app, CMResultActivity::class.java).putExtra("fileNameToSave", file.absolutePath)
        ).setup().get()

        activity.binding.shareButton.performClick()
        // The share button starts a chooser, and the send intent wrapped inside it carries the
        // stream.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        val uri = share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("space.story.saver.video.downloader.provider", uri.authority)
        // The content URI ends with the file name, so the provider's path mapping kept it.
        assertEquals(file.name, uri.lastPathSegment)

        activity.binding.openButton.performClick()
        val view = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        // Open has to reuse exactly the URI that was shared, checked by equality.
        assertEquals(uri, view.data)
    }
}
