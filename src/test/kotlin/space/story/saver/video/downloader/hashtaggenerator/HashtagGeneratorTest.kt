/*
 * Drives the hashtag generator across its screens. HMainActivity starts HResultActivity from a
 * topic tile or a search, and each started intent is built into a real activity that is polled
 * until its list is filled from TestServer's hashtags.json. A result card's Copy writes the
 * caption and tags to the clipboard, and Edit starts EditHashtagActivity, which copies only the
 * tags still checked. Other tests cover an empty search, an unknown topic, deselecting a theme
 * word contained in a longer one, and the editor's inputs.
 */
package space.story.saver.video.downloader.hashtaggenerator

import android.app.Application
import android.content.ClipboardManager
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
import replacement.TestServer
import space.story.saver.video.downloader.R

/** Hashtag generator: a topic tile or a search -> its tags and captions from the server -> copy; edit removes a tag and copies the rest. */
@RunWith(RobolectricTestRunner::class)
class HashtagGeneratorTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * A getter, so each read takes the clipboard's current first item.
     */
    private val clip get() = app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString()

    private fun <T> RecyclerView.holderAt(position: Int): T {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
        @Suppress("UNCHECKED_CAST")
        return findViewHolderForAdapterPosition(position) as T
    }

    /**
     * Builds the activity from intent, then idles until done holds; check throws "no result" after
     * 20 s.
     */
    private fun results(intent: Intent, done: (HResultActivity) -> Boolean): HResultActivity {
        val activity = Robolectric.buildActivity(HResultActivity::class.java, intent).setup().get()
        val deadline = System.currentTimeMillis() + 20_000
        while (!done(activity)) {
            check(System.currentTimeMillis() < deadline) { "no result" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return activity
    }

    @Test
    fun topicAndSearchAreListedCopiedAndEdited() {
        TestServer.serve {
            put("hashtags.json", """[{"caption": "Food", "hashtag": "#food #yum #tasty"}, {"caption": "Travel", "hashtag": "#travel #trip"}]""")
        }
        val main = Robolectric.buildActivity(HMainActivity::class.java, Intent().putExtra("toolbarName", "Hashtags")).setup().get()
        // Tapping the first tile starts HResultActivity, which is built from that intent and
        // waited on until one card is listed.
        main.binding.gridRecyclerView.holderAt<TagIconHolder>(0).container.performClick()
        val result = results(shadowOf(main).nextStartedActivity) { it.binding.resultList.adapter?.itemCount == 1 }
        val card = result.binding.resultList.holderAt<TagCloudHolder>(0)
        assertEquals("Food", card.titleView.text.toString())
        assertEquals(listOf("#food", "#yum", "#tasty"), card.tagCloud.tagList.map { it.text })
        assertEquals(listOf("Copy", "Edit"), listOf(card.subtitleView, card.footerView).map { it.text.toString() })
        card.subtitleView.performClick()
        // Copy gives the caption, a blank line, then the tags.
        assertEquals("Food\n\n#food #yum #tasty", clip)

        card.footerView.performClick()
        val edit = Robolectric.buildActivity(EditHashtagActivity::class.java, shadowOf(result).nextStartedActivity).setup().get()
        // Unchecking position 1, "#yum", leaves "#food #tasty " with a trailing space, as each
        // kept tag is followed by a space.
        edit.binding.recyclerView.holderAt<TagCheckHolder>(1).checkBox.isChecked = false
        edit.binding.button.performClick()
        assertEquals("Food\n\n#food #tasty ", clip)

        main.binding.searchEditText.setText("travel food")
        // The search field turns typed spaces into commas.
        assertEquals("travel,food", main.binding.searchEditText.text.toString())
        main.binding.searchIcon.performClick()
        // Searching two words lists two cards; the one at position 1 is Travel.
        val search = results(shadowOf(main).nextStartedActivity) { it.binding.resultList.adapter?.itemCount == 2 }
        assertEquals("Travel", search.binding.resultList.holderAt<TagCloudHolder>(1).titleView.text.toString())
    }

    @Test
    fun emptySearchOpensNothingAndAnUnknownTopicShowsTheEmptyText() {
        val main = Robolectric.buildActivity(HMainActivity::class.java).setup().get()
        // With nothing typed, tapping search starts no activity.
        main.binding.searchIcon.performClick()
        assertEquals(null, shadowOf(main).nextStartedActivity)
        TestServer.serve { put("hashtags.json", """[{"caption": "Food", "hashtag": "#food"}]""") }
        val loading = app.getString(R.string.loading)
        // With no entry for this title, the empty text shows, the list stays hidden and the
        // loading text is replaced.
        val result = results(Intent().putExtra("catTitle", "Unknown")) { it.binding.emptyText.visibility == View.VISIBLE }
        assertEquals(View.GONE, result.binding.resultList.visibility)
        assert(result.binding.loadingText.text != loading)
    }

    @Test
    fun deselectingATagKeepsALongerWordThatHoldsIt() {
        val main = Robolectric.buildActivity(HMainActivity::class.java).setup().get()
        main.binding.searchEditText.setText("Summertime")
        val summer = main.binding.themeRecyclerView.holderAt<TextItemViewHolder>(1).root
        // Tapping the theme at position 1 appends ",Summer"; tapping it again removes only that
        // entry and keeps "Summertime", which contains it.
        summer.performClick()
        assertEquals("Summertime,Summer", main.binding.searchEditText.text.toString())
        summer.performClick()
        assertEquals("Summertime", main.binding.searchEditText.text.toString())
    }

    @Test
    fun theEditorTakesAnEmptyOrPlainWordHashtagAndNoExtras() {
        fun edit(tags: String) = Robolectric.buildActivity(EditHashtagActivity::class.java,
            Intent().putExtra("type", "Hashtags").putExtra("Hashtag", tags).putExtra("caption", "Food")).setup().get()
        // An empty string gives no rows, and "#food yum" gives one, so only the word starting with
        // # becomes a tag; with no extras at all the editor finishes.
        assertEquals(0, edit("").binding.recyclerView.adapter!!.itemCount)
        assertEquals(1, edit("#food yum").binding.recyclerView.adapter!!.itemCount)
        assert(Robolectric.buildActivity(EditHashtagActivity::class.java).setup().get().isFinishing)
    }
}
