/*
 * Drives MainActivity's browser page under Robolectric and checks what the page does with its
 * WebView callbacks and with payloads handed to its JsBridge, while TestServer answers the network
 * requests. Each test gets the activity and the page's WebLoginFragment from page(). Payload tests
 * then call the bridge, copy each request that the shadow DownloadManager recorded to its
 * destination with fetchQueued, and poll the Room database with rows until the matching row shows
 * up. Every wait idles the main looper between sleeps, because the page posts its work there and
 * writes its rows from other threads.
 */
package space.story.saver.video.downloader.fragment

import android.app.Application
import android.app.DownloadManager
import android.os.Environment
import android.os.Looper
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import androidx.test.core.app.ApplicationProvider
import app.data.insert.DownloadedData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import replacement.TestServer
import space.story.saver.video.downloader.MainActivity
import space.story.saver.video.downloader.R
import space.story.saver.video.downloader.roomDatabase.DataDatabase
import java.io.File
import java.net.URL
import kotlin.concurrent.thread
import kotlin.random.Random

/** The browser page (MainActivity's page 1): its clients and the page's download button (JsBridge "BtnData"). */
@RunWith(RobolectricTestRunner::class)
class BrowserPageTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Mode 0 is Context.MODE_PRIVATE, so these are the same preferences the app reads under this
     * name.
     */
    private val prefs = app.getSharedPreferences("MySharedPref", 0)
    /**
     * A seeded generator gives the same 4000 bytes on every run; tests compare a saved file with
     * them to prove its content came from the served media.
     */
    private val bytes = Random(5).nextBytes(4000)

    private fun page(): Pair<MainActivity, WebLoginFragment> {
        // commit() writes synchronously, so the flag is stored before the activity is built and
        // reads it.
        prefs.edit().putBoolean("isShowHowToUse", false).commit()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Page 1 of the ViewPager holds the browser; idling lets the fragment be created before it
        // is looked up.
        main.binding.viewPager.currentItem = 1
        shadowOf(Looper.getMainLooper()).idle()
        // single() throws if there is no WebLoginFragment or more than one.
        return main to main.supportFragmentManager.fragments.filterIsInstance<WebLoginFragment>().single()
    }

    /**
     * Takes the object that the page registered with addJavascriptInterface under "BtnData"; the
     * cast throws if it is not a JsBridge.
     */
    private fun click(page: WebLoginFragment, json: String) =
        (shadowOf(page.binding.webView).getJavascriptInterface("BtnData") as JsBridge).buttonClick(json)

    /** The system's DownloadManager fetches each queued request into its destination (Robolectric's only keeps it). */
    private fun fetchQueued(): List<File> {
        val manager = shadowOf(app.getSystemService(DownloadManager::class.java))
        // Request ids are taken as 0 up to requestCount, so with two queued requests ids 0 and 1
        // are fetched in that order.
        return (0L until manager.requestCount).map { id ->
            val request = shadowOf(manager.getRequest(id))
            // destination!! throws for a request that was queued without a destination file.
            File(request.destination.path!!).apply { writeBytes(URL(request.uri.toString()).readBytes()) }
        }
    }

    /** The database's rows of [file] (the database outlives a test), once there are any (or 5 s pass). */
    private fun rows(file: File): List<DownloadedData> {
        // Returns an empty list on timeout, so callers that use single() fail there.
        var rows = emptyList<DownloadedData>()
        // 100 tries with 50 ms sleeps is the 5 s in the doc comment.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            // The query runs on a joined worker thread because Room refuses queries on the main
            // thread unless told otherwise; join() makes the write to rows visible here.
            thread { rows = DataDatabase.getDatabase(app).dataDao().getAll().filter { it.mediaSaved == file.name } }.join()
            if (rows.isNotEmpty()) break
            Thread.sleep(50)
        }
        return rows
    }

    @Test
    fun introCookiesTitleLikedPanelAndFullScreen() {
        // The account pk 17 matches the ds_user_id=17 cookie set below, which ties the logged-in
        // user to this account.
        TestServer.serve {
            put("accounts/alice.json", """{"pk": "17", "username": "alice", "full_name": "Alice"}""")
            put("posts/1.json", """{"id":"3001_17","code":"ABC123","media_type":1,"user":"alice","has_liked":true,
                "image_versions2":{"candidates":[{"url":"https://cdn.example/alice/one.jpg"}]}}""")
        }
        val (main, page) = page()
        val web = page.binding.webView
        // The intro scroll view is showing first, and the skip link then loads the site's home
        // page.
        assertEquals(View.VISIBLE, page.binding.scrollView.visibility)
        page.binding.skipText.performClick()
        assertEquals("https://www.instagram.com", shadowOf(web).lastLoadedUrl)

        val client = shadowOf(web).webViewClient
        // The toolbar title follows the URL given to onPageStarted.
        client.onPageStarted(web, "https://www.instagram.com/accounts/login/", null)
        assertEquals("https://www.instagram.com/accounts/login/", main.binding.toolbar.title)
        CookieManager.getInstance().setCookie("https://www.instagram.com", "ds_user_id=17")
        // onPageFinished copies the site's cookies into the "cookie" preference.
        client.onPageFinished(web, "https://www.instagram.com/")
        assertEquals("ds_user_id=17", prefs.getString("cookie", ""))
        val home = main.fragment!!.binding
        // The home fragment fills its liked-posts panel asynchronously, so this polls up to 100 ×
        // 50 ms.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (home.likedPostsLayout.visibility == View.VISIBLE) break
            Thread.sleep(50)
        }
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(home.loginCard.visibility, home.likedPostsLayout.visibility))
        // A page finishing on m.facebook.com stores that site's cookie under a separate key,
        // "FbCookie".
        CookieManager.getInstance().setCookie("https://m.facebook.com", "c_user=5")
        client.onPageFinished(web, "https://m.facebook.com/")
        assertEquals("c_user=5", prefs.getString("FbCookie", ""))

        val chrome = shadowOf(web).webChromeClient!!
        val video = View(main)
        var hidden = false
        // The callback only sets hidden, so the later check proves that onHideCustomView invokes
        // it.
        chrome.onShowCustomView(video, WebChromeClient.CustomViewCallback { hidden = true })
        assertTrue(page.binding.fullscreenContainer.getChildAt(0) === video && page.binding.fullscreenContainer.visibility == View.VISIBLE)
        chrome.onHideCustomView()
        assertTrue(hidden && page.binding.fullscreenContainer.visibility == View.GONE)
    }

    @Test
    fun storyPayloadSavesTheFileAndItsRow() {
        TestServer.serve { put("media/cdn.example/alice/s.jpg", bytes) }
        val (_, page) = page()
        // The page calls the bridge on the WebView's own thread.
        thread { click(page, """{"downloadUrl":"https://cdn.example/alice/s.jpg","profile":"https://cdn.example/alice/p.jpg",
            "story_url":"https://www.instagram.com/stories/alice/3001/"}""") }.join()
        // The bridge call alone queues nothing here; the download starts when the page's download
        // icon is tapped.
        page.binding.downloadIcon.performClick()
        val file = fetchQueued().single()
        // Story downloads go to a folder named by global_root_folder_name under the public
        // Downloads directory.
        assertEquals(File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
            app.getString(R.string.global_root_folder_name)), file.parentFile)
        assertTrue(bytes.contentEquals(file.readBytes()))
        val row = rows(file).single()
        assertEquals(listOf("alice", "https://cdn.example/alice/s.jpg", file.name), listOf(row.username, row.mediaUrl, row.mediaSaved))
    }

    /** A page's own payload: file and one row per post; every third download calls the interstitial. */
    @Test
    fun pagePayloadSavesTheFileAndCountsDownloads() {
        TestServer.serve { put("media/cdn.example/fb/v.mp4", bytes) }
        val (_, page) = page()
        val json = """{"namePrefix":"p","thumbnail":"https://cdn.example/fb/t.jpg","copyurl":"https://www.facebook.com/watch/?v=9",
            "textcontent":"hello","profile":"https://cdn.example/fb/p.jpg","name":"Bob","isVideo":true,"url":"https://cdn.example/fb/v.mp4"}"""
        // Unlike the story test, this payload is handed over on the test thread and queues its
        // download without any tap.
        click(page, json)
        val file = fetchQueued().single()
        assertTrue(file.name.endsWith(".mp4") && bytes.contentEquals(file.readBytes()))
        assertEquals(listOf("Bob", "https://www.facebook.com/watch/?v=9"), rows(file).single().run { listOf(name, postId) })
        // Two more clicks of the same payload raise ttlDown to 3 but must not add a second row for
        // this postId.
        click(page, json)
        click(page, json)
        assertEquals(3, prefs.getInt("ttlDown", 0))
        // Gives any late database writes from the repeated clicks time to land before rows are
        // counted.
        Thread.sleep(500)
        var count = 0
        thread { count = DataDatabase.getDatabase(app).dataDao().getAll().count { it.postId == "https://www.facebook.com/watch/?v=9" } }.join()
        assertEquals(1, count)
    }

    @Test
    fun instagramLinkGoesToTheLinkEngine() {
        // The stored cookie holds ds_user_id=17, which matches the served account.
        prefs.edit().putString("cookie", "ds_user_id=17; sessionid=s").commit()
        TestServer.serve {
            put("accounts/alice.json", """{"pk": "17", "username": "alice", "full_name": "Alice"}""")
            put("posts/1.json", """{"id":"3001_17","code":"ABC123","media_type":1,"user":"alice","caption":{"text":"one"},
                "image_versions2":{"candidates":[{"url":"https://cdn.example/alice/one.jpg"}]}}""")
            put("media/cdn.example/alice/one.jpg", bytes)
        }
        val (_, page) = page()
        click(page, """{"url":"https://www.instagram.com/p/ABC123/"}""")
        val folder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), app.getString(R.string.app_name))
        var saved: List<File> = emptyList()
        // Up to 300 × 50 ms, about 15 s; the media may turn up as a file written straight into the
        // app_name folder or as a queued DownloadManager request, so both are checked.
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            // runCatching turns a failing fetch into no files, so the loop keeps polling instead
            // of ending the test.
            saved = (folder.listFiles()?.toList() ?: emptyList()) + runCatching { fetchQueued() }.getOrDefault(emptyList())
            if (saved.any { bytes.contentEquals(it.readBytes()) }) break
            Thread.sleep(50)
        }
        assertTrue(saved.any { bytes.contentEquals(it.readBytes()) })
        // A link handled by the link engine counts as one download as well.
        assertEquals(1, prefs.getInt("ttlDown", 0))
    }
}
