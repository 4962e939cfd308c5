/*
 * Opens ViewMediaActivity on a one-byte file written under Downloads/Story Saver/ and checks what
 * it shows and starts for each file type. An image gets the photo view and buttons that copy the
 * caption, open the post link, share, and hand the file to the app package. An .mp4 goes to the
 * video view. An .mp3 plays through audioPlayer, with its length on the seek bar. open writes the
 * file and builds the intent with every extra, so each test only picks a file name.
 */
package space.story.saver.video.downloader

import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.view.View
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File

/** The viewer of a saved download, as the History page opens it. */
@RunWith(RobolectricTestRunner::class)
class ViewMediaActivityTest {
    /**
     * Runs in the constructor, before the fields below are set up, and is the same helper the
     * other storage tests call.
     */
    init { deviceStorage() }

    private val app = ApplicationProvider.getApplicationContext<Application>()

    private fun open(name: String): ViewMediaActivity {
        // The folder name is written out here, not taken from app_name. Media info registered with
        // ShadowMediaPlayer below must use this same path.
        val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Story Saver/$name")
        file.parentFile!!.mkdirs()
        file.writeBytes(byteArrayOf(1))
        // MEDIA_URL and REPOST_FULL both carry the local path, and BROWSE_FUL carries the post
        // link the browse button opens.
        return Robolectric.buildActivity(ViewMediaActivity::class.java, Intent(app, ViewMediaActivity::class.java)
            .putExtra("MEDIA_URL", file.path).putExtra("COPY_CAPTION", "a caption")
            .putExtra("BROWSE_FUL", "https://www.instagram.com/p/abc/").putExtra("REPOST_FULL", file.path)).setup().get()
    }

    @Test
    fun aPhotoShowsAndItsButtonsCopyOpenThePostShareAndRepost() {
        val activity = open("post.jpg")
        assertEquals(View.VISIBLE, activity.binding.photoView.visibility)
        assertEquals(View.GONE, activity.binding.videoView.visibility)
        activity.binding.copyCaptionButton.performClick()
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clipboard's first item must be the COPY_CAPTION extra.
        assertEquals("a caption", clipboard.primaryClip!!.getItemAt(0).text.toString())

        activity.binding.browseButton.performClick()
        val post = shadowOf(activity).nextStartedActivity
        // The browse intent is pinned to the app package, with the post link as its data.
        assertEquals("com.instagram.android", post.`package`)
        assertEquals("https://www.instagram.com/p/abc/", post.dataString)
        activity.binding.repostButton.performClick()
        // repostButton starts a chooser, and the send intent wrapped inside it carries the file as
        // a content URI.
        val share = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("content", share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.scheme)
        activity.binding.openButton.performClick()
        val repost = shadowOf(activity).nextStartedActivity
        assertEquals("com.instagram.android", repost.`package`)
        assertEquals("image/*", repost.type)
    }

    @Test
    fun aVideoGoesToTheVideoViewAndAnMp3PlaysWithItsSeekBar() {
        val video = open("reel.mp4")
        assertEquals(View.VISIBLE, video.binding.videoView.visibility)
        // The video view is given a URI that ends with the file's name.
        assertEquals(true, shadowOf(video.binding.videoView).videoURIString.endsWith("reel.mp4"))

        val mp3 = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Story Saver/song.mp3")
        // ShadowMediaPlayer can prepare a data source only after media info is registered for it.
        // MediaInfo(5000, 0) means a 5000 ms duration with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(mp3.path), ShadowMediaPlayer.MediaInfo(5000, 0))
        val audio = open("song.mp3")
        // The seek bar's maximum is the duration in milliseconds, 5000 here.
        assertEquals(5000, audio.binding.seekBar.max)
        assertEquals(true, audio.audioPlayer.isPlaying)
        // musicButton toggles playback, so a playing track becomes paused.
        audio.binding.musicButton.performClick()
        assertEquals(false, audio.audioPlayer.isPlaying)
    }

    @Test
    fun anMp3ThatCannotBeLoadedHidesItsMusicControls() {
        // No media info is registered for broken.mp3, so the shadow player cannot load it and the
        // activity has to hide the audio controls.
        val audio = open("broken.mp3")
        assertEquals(View.GONE, audio.binding.seekBar.visibility)
        assertEquals(View.GONE, audio.binding.musicButton.visibility)
    }
}
