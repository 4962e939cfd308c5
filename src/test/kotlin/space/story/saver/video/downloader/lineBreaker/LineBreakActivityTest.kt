package space.story.saver.video.downloader.lineBreaker

import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Line breaker: a typed caption gets its line breaks replaced and is copied. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class LineBreakActivityTest {

    @Test
    fun typedCaptionIsReplacedAndCopied() {
        val activity = Robolectric.buildActivity(LineBreakActivity::class.java).setup().get()
        activity.binding.textInput.setText("line one\n\nline three")
        assertEquals("line one\u2028\u2028line three", activity.binding.textInput.text.toString())

        activity.binding.copyButton.performClick()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("line one\u2028\u2028line three", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }
}
