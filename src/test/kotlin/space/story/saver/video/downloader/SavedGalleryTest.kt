package space.story.saver.video.downloader

import android.app.Application
import android.os.Environment
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import space.story.saver.video.downloader.waSaver.WAMediaItem
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SavedGalleryTest {
    @Test
    fun theSavedGalleryListsTheMediaFilesOfDownloadsAppFolder() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val folder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), app.getString(R.string.app_name))
        folder.mkdirs()
        for (name in listOf("post.jpg", "reel.mp4", "song.mp3", "notes.txt")) File(folder, name).writeBytes(byteArrayOf(1))

        val activity = Robolectric.buildActivity(SavedGalleryActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val names = activity.adapter.items.map { (it as WAMediaItem).title }.sorted()
        assertEquals(listOf("post.jpg", "reel.mp4", "song.mp3"), names)
    }
}
