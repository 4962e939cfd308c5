/*
 * Exercises the profile screen's Posts and Reels tabs against TestServer data. open() serves one
 * account with fourteen posts, of which the last three are clips, logs a viewer in through the
 * stored cookie and launches MoreActivity for that account. Each test waits with await() for the
 * asynchronous load, enters selection mode, taps tiles with tap() and checks the result in three
 * places: files in the download folder, the downloadCredits preference and Room rows. Every served
 * file has a length tied to its post, so saved sizes show which media were downloaded.
 */
package space.story.saver.video.downloader.profile

import android.app.Application
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import replacement.TestServer
import space.story.saver.video.downloader.MoreActivity
import space.story.saver.video.downloader.R
import space.story.saver.video.downloader.roomDatabase.DataDatabase
import java.io.File

/** Profile's Posts and Reels tabs: list (with paging), select and download; credits one a file. */
@RunWith(RobolectricTestRunner::class)
class ProfileTabsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * A getter, so each use reads the preferences afresh. Mode 0 is MODE_PRIVATE.
     */
    private val prefs get() = app.getSharedPreferences("MySharedPref", 0)
    /**
     * The folder where downloads are expected: a subfolder named after the app under public
     * Downloads. clean() deletes it before each test, so file counts start at zero.
     */
    private val folder get() = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), app.getString(R.string.app_name))

    /**
     * Polls up to 400 times, 25 ms apart, which is about 10 seconds. Each round first runs every
     * task queued on the main looper so that posted UI updates land, then tests the condition. It
     * throws if the condition never holds, so a stuck load fails the test instead of hanging it.
     */
    private fun await(check: () -> Boolean) {
        repeat(400) { shadowOf(Looper.getMainLooper()).idle(); if (check()) return; Thread.sleep(25) }
        throw AssertionError("condition not reached")
    }

    private fun tap(grid: RecyclerView, vararg positions: Int) {
        // Measuring and laying out on a 1000 by 20000 area binds a view holder for every tile.
        // Without this, findViewHolderForAdapterPosition returns null and the !! throws.
        grid.measure(0, 0); grid.layout(0, 0, 1000, 20000)
        for (i in positions) grid.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<View>(R.id.tileCard).performClick()
    }

    private fun open(isPrivate: Boolean = false): MoreActivity {
        TestServer.serve {
            put("accounts/alice.json", """{"pk": "101", "username": "alice", "full_name": "Alice", "is_private": $isPrivate}""")
            put("accounts/me.json", """{"pk": "7", "username": "me"}""")
            // The tests expect 13 items before the scroll and 14 after it, so this size leaves
            // exactly one post for the second page.
            put("page_size", "13")
            for (i in 1..14) {
                // Posts 12 to 14 get a video URL, media_type 2 and the clips product type. Posts 1
                // to 11 are plain images, so the Reels tab should list three.
                val clip = if (i > 11) ""","product_type": "clips","video_versions": [{"url": "https://cdn.example/p/$i.mp4"}]""" else ""
                put("posts/%02d.json".format(i), """{"id": "${1000 + i}_101", "code": "C$i", "media_type": ${if (i > 11) 2 else 1}, "user": "alice",
                    "caption": null, "image_versions2": {"candidates": [{"url": "https://cdn.example/p/$i.jpg"}]}$clip}""")
                // Images are 100+i bytes and videos 200+i bytes, so post 3's image is 103 bytes
                // and post 14's video is 214 bytes.
                put("media/cdn.example/p/$i.jpg", ByteArray(100 + i) { i.toByte() })
                put("media/cdn.example/p/$i.mp4", ByteArray(200 + i) { i.toByte() })
            }
        }
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE)
        // A cookie with both ds_user_id and sessionid is what separates this logged-in setup from
        // the logged-out test, which removes it. commit() writes it synchronously, before the
        // activity starts.
        prefs.edit().putString("cookie", "ds_user_id=7; sessionid=s").commit()
        val intent = Intent(app, MoreActivity::class.java).putExtra("userId", "101").putExtra("userName", "alice").putExtra("profilePic", "")
        return Robolectric.buildActivity(MoreActivity::class.java, intent).setup().get()
    }

    @Before
    fun clean() { folder.deleteRecursively() }

    @Test
    fun postsTabPagesOnScrollAndDownloadsThree() {
        val posts = open().postsFragment
        // The count before any download, so the later check counts only the rows this test adds.
        val before = runBlocking(Dispatchers.IO) { DataDatabase.getDatabase(app).dataDao().getAll() }.size
        // Requiring the hidden spinner as well as 13 items ensures the first load has finished
        // before scrolling asks for the next page.
        await { posts.binding.postsRecyclerView.adapter?.itemCount == 13 && posts.binding.progressBar.visibility == View.GONE }
        val scroll = posts.binding.scrollView
        scroll.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY))
        scroll.layout(0, 0, 1000, 50)
        // Scrolls a 50-pixel viewport to the child's height minus 50, which is the very bottom, so
        // the scroll view reports reaching the end.
        scroll.scrollTo(0, scroll.getChildAt(0).measuredHeight - scroll.measuredHeight)
        await { posts.binding.postsRecyclerView.adapter?.itemCount == 14 }

        // The first click enters selection mode, the taps pick the first three posts, and the
        // second click starts the download.
        posts.binding.selectionBar.selectButton.performClick()
        tap(posts.binding.postsRecyclerView, 0, 1, 2)
        posts.binding.selectionBar.selectButton.performClick()
        // Credits fall from the default 12 to 9, one per file. The count, the three files and
        // three new rows must all appear before the assert.
        await { (folder.listFiles()?.size ?: 0) == 3 && prefs.getInt("downloadCredits", 12) == 9 &&
            runBlocking(Dispatchers.IO) { DataDatabase.getDatabase(app).dataDao().getAll() }.size == before + 3 }
        // 101, 102 and 103 bytes are the images of posts 1 to 3, so image posts save their .jpg.
        assertEquals(setOf(101, 102, 103), folder.listFiles()!!.map { it.length().toInt() }.toSet())
    }

    @Test
    fun aPrivateAccountShowsTheCodesText() {
        val posts = open(isPrivate = true).postsFragment
        await { posts.binding.emptyText.visibility == View.VISIBLE }
        assertEquals("This is private account, you need to follow this account in order to download posts.", posts.binding.emptyText.text.toString())
    }

    @Test
    fun reelsTabListsThreeAndDownloadsTwo() {
        val reels = open().reelsFragment
        // Only the three clip posts, 12 to 14, are listed here.
        await { reels.binding.recyclerView.adapter?.itemCount == 3 }
        reels.binding.header.actionButton.performClick()
        tap(reels.binding.recyclerView, 1, 2)
        reels.binding.header.actionButton.performClick()
        // Each file where its row says.
        await { (folder.listFiles()?.size ?: 0) == 2 && prefs.getInt("downloadCredits", 12) == 10 &&
            runBlocking(Dispatchers.IO) { DataDatabase.getDatabase(app).dataDao().getAll() }.map { it.mediaSaved }.containsAll(folder.list()!!.toList()) }
        // 213 and 214 bytes are the videos of posts 13 and 14, so reels save the .mp4 rather than
        // the cover image.
        assertEquals(setOf(213, 214), folder.listFiles()!!.map { it.length().toInt() }.toSet())
    }

    @Test
    fun aPostsSelectionStopsAtTheCreditsLeft() {
        // With one credit left, only the first of two taps may be accepted.
        prefs.edit().putInt("downloadCredits", 1).commit()
        val posts = open().postsFragment
        await { posts.binding.postsRecyclerView.adapter?.itemCount == 13 }
        posts.binding.selectionBar.selectButton.performClick()
        tap(posts.binding.postsRecyclerView, 0, 1)
        // selectedNames holds hash codes of selected posts. Only the first post's code is
        // expected.
        assertEquals(setOf(posts.posts[0].hashCode()), posts.selectedNames.toSet())
    }
}
