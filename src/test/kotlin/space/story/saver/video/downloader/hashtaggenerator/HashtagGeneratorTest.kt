package space.story.saver.video.downloader.hashtaggenerator

import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import replacement.TestServer

/** Hashtag generator: a topic tile -> its tags and captions from the server -> copy; edit removes a tag and copies the rest. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class HashtagGeneratorTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val clipboard get() = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    private fun <T> RecyclerView.holderAt(position: Int): T {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
        @Suppress("UNCHECKED_CAST")
        return findViewHolderForAdapterPosition(position) as T
    }

    private fun awaitResults(activity: HResultActivity) {
        val deadline = System.currentTimeMillis() + 20_000
        while (activity.binding.resultList.adapter == null && activity.binding.emptyText.visibility != View.VISIBLE) {
            check(System.currentTimeMillis() < deadline) { "no result" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun topicTagsAreListedCopiedAndEdited() {
        TestServer.serve {
            put("hashtags.json", """[{"caption": "Food", "hashtag": "#food #yum #tasty"},
                {"caption": "Travel", "hashtag": "#travel #trip"}]""")
        }
        val main = Robolectric.buildActivity(HMainActivity::class.java, Intent(app, HMainActivity::class.java).putExtra("toolbarName", "Hashtags")).setup().get()
        main.binding.gridRecyclerView.holderAt<TagIconHolder>(0).container.performClick()
        val topic = shadowOf(main).nextStartedActivity
        assertEquals("Food", topic.getStringExtra("catTitle"))

        val result = Robolectric.buildActivity(HResultActivity::class.java, topic).setup().get()
        awaitResults(result)
        val card = result.binding.resultList.holderAt<TagCloudHolder>(0)
        assertEquals(1, result.binding.resultList.adapter!!.itemCount)
        assertEquals("Food", card.titleView.text.toString())
        assertEquals(listOf("#food", "#yum", "#tasty"), card.tagCloud.tagList.map { it.text })

        card.subtitleView.performClick()
        assertEquals("Food\n\n#food #yum #tasty", clipboard.primaryClip!!.getItemAt(0).text.toString())

        card.footerView.performClick()
        val edit = Robolectric.buildActivity(EditHashtagActivity::class.java, shadowOf(result).nextStartedActivity).setup().get()
        edit.binding.recyclerView.holderAt<TagCheckHolder>(1).checkBox.isChecked = false
        edit.binding.button.performClick()
        assertEquals("Food\n\n#food #tasty ", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun topicTheServerDoesNotKnowShowsTheEmptyText() {
        TestServer.serve { put("hashtags.json", """[{"caption": "Food", "hashtag": "#food"}]""") }
        val result = Robolectric.buildActivity(
            HResultActivity::class.java,
            Intent(app, HResultActivity::class.java).putExtra("catTitle", "Unknown").putExtra("toolbarName", "Hashtags")
        ).setup().get()
        awaitResults(result)
        assertEquals(View.VISIBLE, result.binding.emptyText.visibility)
        assertEquals(View.GONE, result.binding.resultList.visibility)
    }

    @Test
    fun searchTurnsSpacesIntoCommas() {
        val main = Robolectric.buildActivity(HMainActivity::class.java, Intent(app, HMainActivity::class.java)).setup().get()
        main.binding.searchEditText.setText("food travel")
        assertEquals("food,travel", main.binding.searchEditText.text.toString())
    }
}
