package space.story.saver.video.downloader

import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ViewMediaActivityTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    private fun open(url: String) = Robolectric.buildActivity(ViewMediaActivity::class.java,
        Intent(app, ViewMediaActivity::class.java)
            .putExtra("MEDIA_URL", url)
            .putExtra("COPY_CAPTION", "a caption")
            .putExtra("BROWSE_FUL", "https://www.instagram.com/p/abc/")
            .putExtra("REPOST_FULL", url)).setup().get()

    @Test
    fun aPhotoShowsInThePhotoViewAndItsCaptionIsCopied() {
        val activity = open("/sdcard/Download/app/post.jpg")
        assertEquals(View.VISIBLE, activity.binding.photoView.visibility)
        assertEquals(View.GONE, activity.binding.videoView.visibility)
        activity.binding.copyCaptionButton.performClick()
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("a caption", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun aVideoIsHandedToTheVideoView() {
        val activity = open("/sdcard/Download/app/reel.mp4")
        assertEquals(View.VISIBLE, activity.binding.videoView.visibility)
        assertEquals("/sdcard/Download/app/reel.mp4", shadowOf(activity.binding.videoView).videoURIString)
    }
}
