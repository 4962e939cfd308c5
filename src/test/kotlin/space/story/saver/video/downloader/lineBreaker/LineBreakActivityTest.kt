/*
 * Checks the line breaker screen under Robolectric. Text typed with newlines must show U+2028 line
 * separators in their place, and the copy button must put that same converted text on the
 * clipboard as the first item of the primary clip.
 */
package space.story.saver.video.downloader.lineBreaker

import android.content.ClipboardManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Line breaker: a typed caption gets its line breaks replaced and is copied. */
@RunWith(RobolectricTestRunner::class)
class LineBreakActivityTest {
    @Test
    fun typedCaptionIsReplacedAndCopied() {
        val activity = Robolectric.buildActivity(LineBreakActivity::class.java).setup().get()
        activity.binding.textInput.setText("line one\n\nline three")
        // Each newline becomes its own separator, so the blank line between the two lines survives
        // as two separators.
        assertEquals("line one\u2028\u2028line three", activity.binding.textInput.text.toString())
        activity.binding.copyButton.performClick()
        val clipboard = activity.getSystemService(ClipboardManager::class.java)
        assertEquals("line one\u2028\u2028line three", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }
}
