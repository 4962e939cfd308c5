/*
 * Tests the profile's Stories tab and the highlight screens it leads to, against TestServer data
 * from serve(): two current stories, one three-item highlight and four liked posts, with the
 * viewer logged in. Tests wait with await() for lists to fill, switch selection mode with the
 * header button, tap tiles, then check saved file lengths, the downloadCredits count and Room
 * rows. Credits default to 12, and each saved file spends one. Paging of liked posts, the credit
 * limit and reward dialog, the viewer at zero credits and the logged-out prompt are covered too.
 */
package space.story.saver.video.downloader.stories

import android.app.Application
import android.content.Intent
import android.os.Environment
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import replacement.TestServer
import space.story.saver.video.downloader.MoreActivity
import space.story.saver.video.downloader.R
import space.story.saver.video.downloader.roomDatabase.DataDatabase
import android.view.View
import app.data.insert.DownloadedData
import kotlinx.coroutines.Dispatchers
import space.story.saver.video.downloader.AllHighliteActivity
import space.story.saver.video.downloader.ViewStoryHighliteActivity
import java.io.File

/** Profile's Stories tab: highlights tray, current stories, select two and download them (credits 12 -> 10). */
@RunWith(RobolectricTestRunner::class)
class StoriesTabTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    private fun await(check: () -> Boolean) {
        // Up to 400 rounds, 25 ms apart: each round drains the main looper, then tests the
        // condition. It throws if the condition never holds.
        repeat(400) { shadowOf(Looper.getMainLooper()).idle(); if (check()) return; Thread.sleep(25) }
        throw AssertionError("condition not reached")
    }

    private val prefs get() = app.getSharedPreferences("MySharedPref", 0)
    /**
     * Takes a string resource id, because story and highlight downloads are checked in differently
     * named folders.
     */
    private fun folder(name: Int) = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), app.getString(name))
    /**
     * Reads every saved row on Dispatchers.IO and blocks until the result is ready.
     */
    private fun rows() = runBlocking(Dispatchers.IO) { DataDatabase.getDatabase(app).dataDao().getAll() }

    private fun tap(grid: RecyclerView, vararg positions: Int) {
        // Laying out on a tall area binds a holder for each tile, so the lookup below is not null.
        grid.measure(0, 0); grid.layout(0, 0, 1000, 20000)
        for (i in positions) grid.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<View>(R.id.tileCard).performClick()
    }

    /** alice (pk 101): two stories, one highlight of three items, four liked posts; the viewer is logged in. */
    private fun serve() {
        TestServer.serve {
            put("accounts/alice.json", """{"pk": "101", "username": "alice", "full_name": "Alice"}""")
            // One image item whose URL, and so whose served length, follows from its pk.
            fun item(pk: Int) = """{"pk": "$pk", "media_type": 1, "image_versions2": {"candidates": [{"url": "https://cdn.example/s/$pk.jpg"}]}}"""
            put("stories/alice.json", "[${item(1)}, ${item(2)}]")
            put("highlights/1.json", """{"user": "alice", "title": "Trip", "items": [${item(3)}, ${item(4)}, ${item(5)}]}""")
            // Files are 1000+i bytes, so story 1 saves 1001 bytes and highlight item 5 saves 1005
            // bytes.
            for (i in 1..5) put("media/cdn.example/s/$i.jpg", ByteArray(1000 + i) { i.toByte() })
            // The liked posts reuse the story image URLs 1 to 4.
            for (i in 1..4) put("posts/$i.json", """{"id": "${500 + i}_101", "code": "L$i", "media_type": 1, "user": "alice", "caption": null,
                "has_liked": true, "image_versions2": {"candidates": [{"url": "https://cdn.example/s/$i.jpg"}]}}""")
            // Pages of two, so the four liked posts arrive in two fetches.
            put("page_size", "2")
        }
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE)
        // A stored cookie marks the viewer as logged in. loggedOutTheTabsShowTheLoginPrompt
        // removes it.
        prefs.edit().putString("cookie", "ds_user_id=101; sessionid=s").commit()
    }

    private fun openStoriesTab(): MoreActivity {
        serve()
        val intent = Intent(app, MoreActivity::class.java).putExtra("userId", "101").putExtra("userName", "alice")
            .putExtra("profilePic", "").putExtra("downType", "Story Saver")
        val activity = Robolectric.buildActivity(MoreActivity::class.java, intent).setup().get()
        val stories = activity.storyFragment
        // The tab is ready only once both lists are loaded: two stories in the grid and one
        // highlight in the tray.
        await { stories.binding.postsGrid.adapter?.itemCount == 2 && stories.binding.horizontalList.adapter?.itemCount == 1 }
        return activity
    }

    @Test
    fun storiesTabListsAndDownloadsTwoStories() {
        val stories = openStoriesTab().storyFragment
        val before = rows().size
        stories.binding.header.actionButton.performClick()           // select mode
        tap(stories.binding.postsGrid, 0, 1)
        stories.binding.header.actionButton.performClick()           // download the two
        val folder = folder(R.string.instagram)
        await { (folder.listFiles()?.size ?: 0) == 2 && prefs.getInt("downloadCredits", 12) == 10 && rows().size == before + 2 }
        // 1001 and 1002 bytes are stories 1 and 2, saved in the folder named by
        // R.string.instagram.
        assertEquals(setOf(1001L, 1002L), folder.listFiles()!!.map { it.length() }.toSet())
    }

    @Test
    fun duringASelectionAHighlightOpensNothing() {
        val more = openStoriesTab()
        more.storyFragment.binding.header.actionButton.performClick()           // select mode
        val tray = more.storyFragment.binding.horizontalList
        // The tray needs a layout before a holder exists at position 0.
        tray.measure(0, 0); tray.layout(0, 0, 1000, 300)
        tray.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // In selection mode a highlight tap must start no activity.
        assertEquals(null, shadowOf(more).nextStartedActivity)
    }

    @Test
    fun aHighlightDownloadsItsThreeAndAStoryOpenedAloneDownloadsFromItsViewer() {
        val more = openStoriesTab()
        val before = rows().size
        val tray = more.storyFragment.binding.horizontalList
        tray.measure(0, 0); tray.layout(0, 0, 1000, 300)
        tray.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The tray tap's intent opens the highlight screen, which lists the three items.
        val screen = Robolectric.buildActivity(AllHighliteActivity::class.java, shadowOf(more).nextStartedActivity).setup().get()
        await { screen.binding.recycler.adapter?.itemCount == 3 }

        screen.binding.header.actionButton.performClick()
        tap(screen.binding.recycler, 0, 1, 2)
        screen.binding.header.actionButton.performClick()
        await { prefs.getInt("downloadCredits", 12) == 9 && rows().size == before + 3 }
        // The highlight items 3 to 5 land in the app-named folder. Credits go from 12 to 9.
        assertEquals(setOf(1003L, 1004L, 1005L), folder(R.string.app_name).listFiles()!!.map { it.length() }.toSet())

        // Outside selection mode a grid tap opens the story in its own viewer.
        tap(more.storyFragment.binding.postsGrid, 0)                    // a story opened alone
        val viewer = Robolectric.buildActivity(ViewStoryHighliteActivity::class.java, shadowOf(more).nextStartedActivity).setup().get()
        viewer.binding.downloadButton.performClick()
        // The viewer's download adds a fourth row and spends one more credit, from 9 to 8.
        await { rows().size == before + 4 && prefs.getInt("downloadCredits", 12) == 8 }
        // The row for story 1 names the saved file, and its 1001 bytes confirm it is the right
        // image.
        assertEquals(1001L, File(folder(R.string.app_name), rows().first { it.postId == "1_101" }.mediaSaved).length())
    }

    @Test
    fun likedPostsListFourOverTwoPages() {
        serve()
        // Started without extras, this screen lists the liked posts.
        val screen = Robolectric.buildActivity(AllHighliteActivity::class.java).setup().get()
        await { screen.binding.recycler.adapter?.itemCount == 2 && screen.binding.progressBar.visibility == View.GONE }
        val scroll = screen.binding.scroll
        scroll.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY))
        scroll.layout(0, 0, 1000, 50)
        var inserted = 0
        // Counting inserted items shows that the second page is appended, two items, rather than
        // the list being reloaded.
        screen.binding.recycler.adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { inserted += itemCount }
        })
        // Scrolling the 50-pixel viewport to its bottom asks for the next page.
        scroll.scrollTo(0, scroll.getChildAt(0).measuredHeight - scroll.measuredHeight)
        await { screen.binding.recycler.adapter?.itemCount == 4 }
        assertEquals(2, inserted)
    }

    @Test
    fun aSelectionStopsAtTheCreditsLeftAndTheRewardAddsTwelve() {
        prefs.edit().putInt("downloadCredits", 1).commit()
        val stories = openStoriesTab().storyFragment
        stories.binding.header.actionButton.performClick()
        tap(stories.binding.postsGrid, 0, 1)
        // With one credit, the second tap is refused and a reward dialog is shown.
        assertEquals(1, stories.selectedItems.size)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(2131363079).performClick()            // the reward dialog's confirm
        // Confirming the reward adds 12 to the 1 left, giving 13.
        assertEquals(13, prefs.getInt("downloadCredits", 12))
    }

    @Test
    fun atZeroCreditsTheViewerDownloadsNothingAndItsRewardBringsTwelve() {
        serve()
        prefs.edit().putInt("downloadCredits", 0).commit()
        // The story is built directly, so the viewer opens without the tab.
        val story = DownloadedData().apply {
            userId = "101"; postId = "1_101"; username = "alice"; mediaUrl = "https://cdn.example/s/1.jpg"; mediaSaved = "alice_1_image.jpg"
        }
        val intent = Intent(app, ViewStoryHighliteActivity::class.java).putExtra("post", story).putExtra("Saved", "")
        val viewer = Robolectric.buildActivity(ViewStoryHighliteActivity::class.java, intent).setup().get()
        viewer.binding.downloadButton.performClick()
        // There is nothing to wait for, so a fixed 20 rounds of looper work pass before the
        // negative checks.
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) }
        assertEquals(false, File(folder(R.string.app_name), "alice_1_image.jpg").exists())
        // Nothing was saved, and credits read 12 from a start of 0.
        assertEquals(12, prefs.getInt("downloadCredits", 12))
    }

    @Test
    fun loggedOutTheTabsShowTheLoginPrompt() {
        serve()
        // With no cookie the viewer is logged out.
        prefs.edit().remove("cookie").commit()
        val intent = Intent(app, MoreActivity::class.java).putExtra("userId", "101").putExtra("userName", "alice").putExtra("profilePic", "")
        val more = Robolectric.buildActivity(MoreActivity::class.java, intent).setup().get()
        // All three tabs show their login prompt instead of content.
        assertEquals(View.VISIBLE, more.storyFragment.binding.loginPrompt.rootLayout.visibility)
        assertEquals(View.VISIBLE, more.postsFragment.binding.loginPrompt.rootLayout.visibility)
        assertEquals(View.VISIBLE, more.reelsFragment.binding.loginLayout.rootLayout.visibility)
        more.postsFragment.binding.loginPrompt.loginButton.performClick()      // the info dialog, then login
        // The login button first shows an info dialog. Its OK button starts LoginActivity.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnOk).performClick()
        assertEquals("space.story.saver.video.downloader.LoginActivity", shadowOf(more).nextStartedActivity.component!!.className)
    }
}
