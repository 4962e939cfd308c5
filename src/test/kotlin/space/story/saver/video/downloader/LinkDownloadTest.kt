/*
 * Drives the app's link downloads end to end under Robolectric: links are typed, pasted, shared or
 * copied, and TestServer answers with fixed JSON and random bytes. setUp grants media permissions,
 * stores preferences, empties the shared database and registers the responses. Each test opens
 * screens through open(), so closeScreens can close them afterwards in reverse order.
 * downloadService stands in for the system DownloadManager, saved() polls Downloads/<app name>/
 * for files of the expected sizes, and rows() polls the database for matching rows. The Threads
 * and converter-page paths use the LoadedWebView shadow to catch the page's WebView, then fire its
 * page callbacks and evaluateJavascript answers by hand.
 */
package space.story.saver.video.downloader

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.DownloadManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Environment
import android.util.Base64
import android.os.Looper
import android.view.View
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import kotlin.concurrent.thread
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit
import space.story.saver.video.downloader.helperClasses.ServiceBG
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowWebView
import replacement.TestServer
import space.story.saver.video.downloader.fragment.HistoryFragment
import space.story.saver.video.downloader.fragment.HomeFragment
import space.story.saver.video.downloader.roomDatabase.DataDatabase
import java.io.File
import java.net.URL
import kotlin.random.Random

/** A post, reel, story or video downloaded from a link (typed, pasted, shared, copied). */
@RunWith(RobolectricTestRunner::class)
class LinkDownloadTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The three payloads use fixed seeds and distinct sizes (3000, 5000, 7000 bytes); saved()
     * tells files apart by length alone, so the sizes must stay different.
     */
    private val one = Random(1).nextBytes(3000)
    private val two = Random(2).nextBytes(5000)
    private val reel = Random(3).nextBytes(7000)
    /**
     * A getter, so the path is rebuilt on each use.
     */
    private val folder get() = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), app.getString(R.string.app_name))

    /** The screens each test opens, closed after it: left open, they would go on observing the shared database. */
    private val opened = ArrayList<ActivityController<*>>()
    /**
     * setup() takes the activity through create, start and resume; the controller is recorded for
     * closeScreens.
     */
    private fun <T : Activity> open(controller: ActivityController<T>) = controller.setup().also { opened += it }

    @After
    fun closeScreens() = opened.asReversed().forEach { it.close() }

    @Before
    fun setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
        // commit() writes synchronously, so the stored false is in place before any screen reads
        // it.
        app.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE).edit().putBoolean("isShowHowToUse", false).commit()
        // Rows that earlier tests left in the shared database go first: names made from the test clock repeat across tests.
        runBlocking(Dispatchers.IO) { DataDatabase.getDatabase(app).dataDao().run { getAll().forEach { deleteData(it) } } }
        // One carousel item: media_type 1 with a single image candidate at the given name.
        fun image(name: String) = """{"media_type":1,"image_versions2":{"candidates":[{"url":"https://cdn.example/alice/$name"}]}}"""
        TestServer.serve {
            put("accounts/alice.json", """{"pk": "17", "username": "alice", "full_name": "Alice"}""")
            // Post ABC123, the code in the pasted links: media_type 8 with two carousel images,
            // one.jpg and two.jpg.
            put("posts/1.json", """{"id":"3001_17","code":"ABC123","media_type":8,"user":"alice","caption":{"text":"two"},
                "image_versions2":{"candidates":[{"url":"https://cdn.example/alice/one.jpg"}]},
                "carousel_media":[${image("one.jpg")},${image("two.jpg")}]}""")
            // Post REEL1: media_type 2 with product_type clips, whose single video is reel.mp4.
            put("posts/2.json", """{"id":"3002_17","code":"REEL1","media_type":2,"user":"alice","product_type":"clips",
                "image_versions2":{"candidates":[{"url":"https://cdn.example/alice/one.jpg"}]},
                "video_versions":[{"url":"https://cdn.example/alice/reel.mp4"}]}""")
            put("media/cdn.example/alice/one.jpg", one)
            put("media/cdn.example/alice/two.jpg", two)
            put("media/cdn.example/alice/reel.mp4", reel)
            // Highlight 1 holds one image, pk 4001, the id the highlight test's story_media_id
            // names.
            put("highlights/1.json", """{"user": "alice", "title": "Trip", "items": [{"pk": "4001", "media_type": 1,
                "image_versions2": {"candidates": [{"url": "https://cdn.example/alice/two.jpg"}]}}]}""")
            // The Facebook video is served with the reel's bytes, so Facebook tests expect reel.
            put("facebook/123.json", """{"title": "Clip", "video_url": "https://cdn.example/fb/v.mp4", "image_url": "https://cdn.example/alice/one.jpg"}""")
            put("media/cdn.example/fb/v.mp4", reel)
        }
    }

    /**
     * The cookie's ds_user_id is 17, the pk of the served account alice.
     */
    private fun loggedIn() = app.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE).edit()
        .putString("cookie", "ds_user_id=17; sessionid=s").commit()

    private fun home(): HomeFragment {
        val main = open(Robolectric.buildActivity(MainActivity::class.java)).get()
        // Idling lets MainActivity finish attaching its fragment; fragment!! throws if none is
        // set.
        shadowOf(Looper.getMainLooper()).idle()
        return main.fragment!!
    }

    /** Does the system download service's part: fetches each request queued with DownloadManager. */
    private fun downloadService() {
        val manager = shadowOf(app.getSystemService(DownloadManager::class.java))
        // Walks request ids 0 up to requestCount and reads each queued request.
        for (id in 0 until manager.requestCount) {
            val request = shadowOf(manager.getRequest(id.toLong()))
            val file = File(request.destination.path!!)
            // Existing files are skipped, so repeated calls from the polling loop fetch each
            // request only once.
            if (!file.exists()) URL(request.uri.toString()).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
        }
    }

    /** Runs the main looper until [count] files are complete in Downloads/<app name>/ (or 20 s pass). */
    private fun saved(count: Int, vararg expected: ByteArray): List<File> {
        var files = emptyList<File>()
        val deadline = System.currentTimeMillis() + 20000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            downloadService()
            // Counts only non-.temp files whose length equals one of the expected payloads: with
            // one and two, only 3000- or 5000-byte files count. On timeout, whatever matched so
            // far is returned, so the caller's assertion reports the shortfall.
            files = folder.listFiles()?.filter { f -> !f.name.endsWith(".temp") && expected.any { it.size.toLong() == f.length() } } ?: emptyList()
            if (files.size >= count) break
            Thread.sleep(50)
        }
        return files
    }

    /**
     * Contents become lists so they compare by value; as a set, file order does not matter.
     */
    private fun bytes(files: List<File>) = files.map { it.readBytes().toList() }.toSet()

    /** The database rows (written in the background once the download completes) that name the saved [files]. */
    private fun rows(files: List<File>): Int {
        var count = 0
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()                 // the downloader's completion, posted to the main thread
            // The query runs on a fresh thread that is joined at once, off the main thread Room
            // guards; a row counts when its mediaSaved equals a saved file's name.
            thread { count = DataDatabase.getDatabase(app).dataDao().getAll().count { row -> files.any { it.name == row.mediaSaved } } }.join()
            if (count >= files.size) break
            Thread.sleep(100)
        }
        return count
    }

    @Test
    fun pastedPostLinkSavesBothImages() {
        loggedIn()
        val home = home()
        app.getSystemService(ClipboardManager::class.java).setPrimaryClip(ClipData.newPlainText("", "https://www.instagram.com/p/ABC123/"))
        home.binding.loadingButton.performClick()
        home.binding.sortButton.performClick()
        // Waits for two files: the carousel's one.jpg and two.jpg payloads.
        val files = saved(2, one, two)
        assertEquals(setOf(one.toList(), two.toList()), bytes(files))
        assertEquals(2, rows(files))
        assertEquals(View.VISIBLE, home.binding.cardView.visibility)
        val main = home.requireActivity() as MainActivity
        // Page 2 of the view pager holds the history list.
        main.binding.viewPager.currentItem = 2
        val history = main.supportFragmentManager.fragments.filterIsInstance<HistoryFragment>().single()
        val names = files.map { it.name }
        // Polls up to 50 times, 100 ms apart, until the history adapter lists every saved file
        // name.
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (history.historyDataAdapter.items.map { it.mediaSaved }.containsAll(names)) break
            Thread.sleep(100)
        }
        assertTrue(history.historyDataAdapter.items.map { it.mediaSaved }.containsAll(names))
    }

    /**
     * A standard plain-text share intent addressed to MainActivity.
     */
    private fun share(link: String) = Intent(app, MainActivity::class.java).setAction(Intent.ACTION_SEND).setType("text/plain")
        .putExtra(Intent.EXTRA_TEXT, link)

    @Test
    fun sharedReelLinkIsSaved() {
        loggedIn()
        open(Robolectric.buildActivity(MainActivity::class.java, share("https://www.instagram.com/reel/REEL1/")))
        // Advancing the main looper's clock by 600 ms runs work the shared intent posted with a
        // delay.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        val files = saved(1, reel)
        assertEquals(setOf(reel.toList()), bytes(files))
        assertEquals(1, rows(files))
    }

    @Test
    fun facebookLinkSharedToTheOpenInstagramAppSwitchesAndIsSaved() {
        val main = open(Robolectric.buildActivity(MainActivity::class.java))
        // The share reaches the already open screen as a new intent; it sets the download kind to
        // facebook and starts another MainActivity, which is then opened.
        main.newIntent(share("https://www.facebook.com/watch?v=123"))
        assertEquals("facebook", AppUtils.getDownloadFor())
        open(Robolectric.buildActivity(MainActivity::class.java, shadowOf(main.get()).nextStartedActivity))
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        assertEquals(setOf(reel.toList()), bytes(saved(1, reel)))
        assertEquals("facebook", AppUtils.getDownloadFor())
    }

    @Test
    fun openLoginDiaExtraOpensTheOpenPostSheet() {
        val main = open(Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("openLoginDia", true))).get()
        // 1100 ms of clock time lets the delayed sheet appear before the check.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS)
        assertTrue(main.fragment!!.bottomSheetDialog!!.isShowing)
    }

    @Test
    fun copiedLinkIsPreviewedAndSaved() {
        loggedIn()
        // The background service is created before the copy, so the clipboard change leads to the
        // TransActivity the app starts next.
        Robolectric.buildService(ServiceBG::class.java).create()
        app.getSystemService(ClipboardManager::class.java).setPrimaryClip(ClipData.newPlainText("", "https://www.instagram.com/p/ABC123/"))
        open(Robolectric.buildActivity(TransActivity::class.java, shadowOf(app).nextStartedActivity))
        val files = saved(2, one, two)
        assertEquals(setOf(one.toList(), two.toList()), bytes(files))
        assertEquals(2, rows(files))
    }

    @Test
    fun loggedOutHighlightLinkIsSaved() {
        val home = home()
        // Base64 of "highlight:1" points at the served highlights/1.json.
        val code = Base64.encodeToString("highlight:1".toByteArray(), Base64.NO_WRAP)
        home.binding.searchInput.setText("https://www.instagram.com/s/$code?story_media_id=4001_17&utm_medium=share_sheet")
        home.binding.sortButton.performClick()
        val files = saved(1, two)
        assertEquals(setOf(two.toList()), bytes(files))
        assertEquals(1, rows(files))
    }

    @Test
    fun facebookVideoLinkIsSaved() {
        // The download kind is set to facebook before the home screen opens.
        AppUtils.setDownloadFor("facebook")
        val home = home()
        home.binding.searchInput.setText("https://www.facebook.com/watch?v=123")
        home.binding.sortButton.performClick()
        val files = saved(1, reel)
        assertEquals(setOf(reel.toList()), bytes(files))
        assertEquals(1, rows(files))
        assertEquals(View.VISIBLE, home.binding.cardView.visibility)
    }

    /** Robolectric's WebView, remembering the last one that loaded a page (WebViewLoader keeps its own local). */
    @Implements(WebView::class)
    class LoadedWebView : ShadowWebView() {
        /**
         * The real WebView this shadow belongs to.
         */
        @field:RealObject lateinit var view: WebView
        @Implementation
        override fun loadUrl(url: String) = super.loadUrl(url).also { last = view }
        /**
         * Shared across instances; each helper resets it to null, so a WebView left from earlier
         * cannot satisfy the wait.
         */
        companion object { var last: WebView? = null }
    }

    /** Home downloads the Threads link: its page loads and finishes; the home screen and the page's WebView. */
    private fun threadsPage(): Pair<HomeFragment, WebView> {
        LoadedWebView.last = null
        AppUtils.setDownloadFor("thread")
        val home = home()
        val link = "https://www.threads.net/@alice/post/T1"
        home.binding.searchInput.setText(link)
        home.binding.sortButton.performClick()
        // Polls up to 50 times, 100 ms apart, until the recorded WebView has loaded the post link.
        for (i in 0 until 50) { shadowOf(Looper.getMainLooper()).idle(); if (LoadedWebView.last?.url == link) break; Thread.sleep(100) }
        val view = LoadedWebView.last!!
        // Robolectric's WebView loads nothing, so the page finish is fired by hand.
        shadowOf(view).webViewClient.onPageFinished(view, link)
        // Twelve seconds of clock time let delayed work after the finish run, leaving the
        // evaluateJavascript callback ready for the caller.
        ShadowLooper.idleMainLooper(12, TimeUnit.SECONDS)
        return home to view
    }

    /** A Threads post with the media [fields] on its page: the files saved, one for each of [expected]. */
    private fun threadsPost(fields: String, vararg expected: ByteArray) {
        val (home, view) = threadsPage()
        // The page's HTML as evaluateJavascript hands it over: a JSON string, '<' as \u003C.
        val post = """{"user":{"pk":"17","username":"alice","profile_pic_url":"https://cdn.example/alice/one.jpg"},"code":"T1",
            "caption":null,$fields}"""
        val html = """<html><body><script type="application/json">{"require":[["next",[{"__bbox":{"complete":true,"result":
            {"data":{"data":{"edges":[{"node":{"id":"1","thread_items":[{"post":$post}]}}]}}}}}]]]}}</script></body></html>"""
        shadowOf(view).lastEvaluatedJavascriptCallback.onReceiveValue("\"" + html.replace(Regex("\n\\s*"), "").replace("\"", "\\\"").replace("<", "\\u003C") + "\"")
        // One file is expected for each payload.
        val files = saved(expected.size, *expected)
        assertEquals(expected.map { it.toList() }.toSet(), bytes(files))
        assertEquals(expected.size, rows(files))
        // The loading dialog must be closed once the files are saved.
        assertFalse(home.mProgressDialog.isShowing)
    }

    /**
     * A bare fragment without braces, so callers can merge it into a larger object.
     */
    private fun image(name: String) = """"image_versions2":{"candidates":[{"url":"https://cdn.example/alice/$name"}]}"""
    /**
     * The image fields plus a video_versions entry pointing at reel.mp4.
     */
    private val video = image("one.jpg") + ""","video_versions":[{"url":"https://cdn.example/alice/reel.mp4"}]"""

    @Test
    @Config(shadows = [LoadedWebView::class])
    fun threadsLinkIsSaved() {
        threadsPost(""""media_type":2,$video""", reel)
    }

    /** Each item of a carousel gets a file of its own. */
    @Test
    @Config(shadows = [LoadedWebView::class])
    fun threadsCarouselSavesEachItem() {
        // Three carousel items, two images and one video, give three files: one, two and reel.
        threadsPost(""""media_type":8,"carousel_media":[{${image("one.jpg")}},{${image("two.jpg")}},{$video}]""", one, two, reel)
    }

    /** Pastes [link] logged out and waits for the converter page's WebView (TaskRunnable kind 1). */
    private fun converterPage(link: String): WebView {
        LoadedWebView.last = null
        val home = home()
        home.binding.searchInput.setText(link)
        home.binding.sortButton.performClick()
        // Waits until the recorded WebView has loaded the converter page.
        for (i in 0 until 50) { shadowOf(Looper.getMainLooper()).idle(); if (LoadedWebView.last?.url == "https://snapinsta.app/") break; Thread.sleep(100) }
        return LoadedWebView.last!!
    }

    /** Pastes [link] logged out; the converter page, asked for [post], hands over its links to [names]: each is saved with its row. */
    private fun savedThroughTheConverterPage(link: String, post: String, vararg names: String) {
        val view = converterPage(link)
        // The page finish fired by hand makes the code evaluate its script.
        shadowOf(view).webViewClient.onPageFinished(view, view.url)
        // The script must contain the post URL as a quoted JSON string; JSONObject.quote adds the
        // quotes and escapes each '/' as \/.
        assertTrue(shadowOf(view).lastEvaluatedJavascript.contains(JSONObject.quote(post)))
        // The first evaluation is answered with null, then 2 s of clock time pass before the links
        // are handed over.
        shadowOf(view).lastEvaluatedJavascriptCallback.onReceiveValue(null)
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        // The page's links as evaluateJavascript hands them over (a JSON string); each download link's token names its file.
        shadowOf(view).lastEvaluatedJavascriptCallback.onReceiveValue(names.joinToString("@_@", "\"/@_@", "@_@/about\"") { name ->
            val payload = Base64.encodeToString("""{"url":"https://cdn.example/alice/$name","filename":"$name"}""".toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP)
            "https://cdn.example/alice/$name?token=h.$payload.s"
        })
        // getValue throws for any name outside the three payloads.
        val expected = names.map { mapOf("one.jpg" to one, "two.jpg" to two, "reel.mp4" to reel).getValue(it) }
        val files = saved(names.size, *expected.toTypedArray())
        assertEquals(expected.map { it.toList() }.toSet(), bytes(files))
        assertEquals(names.size, rows(files))
    }

    @Test
    @Config(shadows = [LoadedWebView::class])
    fun loggedOutReelLinkIsSavedThroughTheConverterPage() =
        savedThroughTheConverterPage("https://www.instagram.com/reel/REEL1/?igsh=x", "https://www.instagram.com/p/REEL1/", "reel.mp4")

    /** Each item of a carousel gets a file of its own. */
    @Test
    @Config(shadows = [LoadedWebView::class])
    fun loggedOutCarouselSavesEachItemThroughTheConverterPage() = savedThroughTheConverterPage(
        "https://www.instagram.com/p/ABC123/", "https://www.instagram.com/p/ABC123/", "one.jpg", "two.jpg", "reel.mp4")

    @Test
    @Config(shadows = [LoadedWebView::class])
    fun loggedOutStoryLinkIsSavedFromTheStoryServices() = storySavedFromTheStoryServices("https://www.instagram.com/stories/alice/4001?utm_source=ig_story_item_share")

    @Test
    @Config(shadows = [LoadedWebView::class])
    fun loggedOutStoryLinkWithSlashIsSavedFromTheStoryServices() = storySavedFromTheStoryServices("https://www.instagram.com/stories/alice/4001/?utm_source=ig_story_item_share")

    private fun storySavedFromTheStoryServices(link: String) {
        // The served story of alice has item pk 4001, the id both story links carry.
        TestServer.put("stories/alice.json", """[{"pk": "4001", "media_type": 1, "image_versions2": {"candidates": [{"url": "https://cdn.example/alice/two.jpg"}]}}]""")
        val view = converterPage(link)
        // The converter page does not load: the story services are asked.
        @Suppress("DEPRECATION") shadowOf(view).webViewClient.onReceivedError(view, -2, "", view.url)
        val files = saved(1, two)
        assertEquals(setOf(two.toList()), bytes(files))
        assertEquals(1, rows(files))
    }

    /** A link on the converter page whose token is not a three-part token is passed over; the others are saved. */
    @Test
    @Config(shadows = [LoadedWebView::class])
    fun converterPageLinkWithAnotherTokenIsPassedOver() {
        val view = converterPage("https://www.instagram.com/reel/REEL1/?igsh=x")
        shadowOf(view).webViewClient.onPageFinished(view, view.url)
        shadowOf(view).lastEvaluatedJavascriptCallback.onReceiveValue(null)
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        val payload = Base64.encodeToString("""{"url":"https://cdn.example/alice/reel.mp4","filename":"reel.mp4"}""".toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP)
        shadowOf(view).lastEvaluatedJavascriptCallback.onReceiveValue(
            "\"/@_@https://cdn.example/login?token=abc@_@https://cdn.example/alice/reel.mp4?token=h.$payload.s@_@/about\"")
        assertEquals(setOf(reel.toList()), bytes(saved(1, reel)))
    }

    /** A Threads page whose scripts hold no media: the loading dialog closes with the failure message. */
    @Test
    @Config(shadows = [LoadedWebView::class])
    fun threadsPageWithoutMediaReportsTheFailure() {
        val (home, view) = threadsPage()
        // The page has a script, but no JSON data holding a post.
        shadowOf(view).lastEvaluatedJavascriptCallback.onReceiveValue("\"\\u003Chtml>\\u003Cbody>\\u003Cscript>var a = 1;\\u003C/script>\\u003C/body>\\u003C/html>\"")
        // Polls up to 50 times, 100 ms apart, until the loading dialog closes.
        for (i in 0 until 50) { shadowOf(Looper.getMainLooper()).idle(); if (!home.mProgressDialog.isShowing) break; Thread.sleep(100) }
        assertFalse(home.mProgressDialog.isShowing)
        assertEquals(app.getString(R.string.failed_to_download), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun emptyFieldForeignOrUnknownLinkNoNetworkOrRefusedPermissionSaveNothing() {
        loggedIn()
        val home = home()
        home.binding.sortButton.performClick()
        // An empty field sets an error on the input and starts nothing.
        assertEquals(app.getString(R.string.download_content_error), home.binding.searchInput.error)
        home.binding.searchInput.setText("https://youtu.be/abc")
        home.binding.sortButton.performClick()
        // A link from an unsupported site only shows a toast.
        assertEquals(app.getString(R.string.instagram_deeplink_message), ShadowToast.getTextOfLatestToast())
        // A highlight the server does not know: the loading dialog closes with the code's message.
        val code = Base64.encodeToString("highlight:9".toByteArray(), Base64.NO_WRAP)
        // Highlight 9 is not served, so the download fails.
        home.binding.searchInput.setText("https://www.instagram.com/s/$code?story_media_id=4009_17&utm_medium=share_sheet")
        home.binding.sortButton.performClick()
        // Task by task: an idle() here did not return while the dialog showed.
        for (i in 0 until 4000) {
            if (ShadowToast.getTextOfLatestToast() == app.getString(R.string.failed_to_download)) break
            shadowOf(Looper.getMainLooper()).runOneTask()
            Thread.sleep(2)
        }
        assertEquals(app.getString(R.string.failed_to_download), ShadowToast.getTextOfLatestToast())
        assertFalse(home.mProgressDialog.isShowing)
        // A null active network makes the app report no internet.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        home.binding.searchInput.setText("https://www.instagram.com/p/ABC123/")
        home.binding.sortButton.performClick()
        assertEquals(app.getString(R.string.msg_no_internet), ShadowToast.getTextOfLatestToast())
        // Storage permission refused: it is asked for, and the refusal submits nothing (no toast either).
        shadowOf(app).denyPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val toasts = ShadowToast.shownToastCount()
        home.binding.sortButton.performClick()
        val main = home.requireActivity()
        val asked = shadowOf(main).lastRequestedPermission
        assertTrue(asked.requestedPermissions.contains(Manifest.permission.READ_MEDIA_IMAGES))
        // The storage request is answered as denied.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size) { -1 })
        // Denial shows no new toast.
        assertEquals(toasts, ShadowToast.shownToastCount())
        // After every case the download folder is still empty; listFiles!! throws if the folder
        // does not exist.
        assertEquals(0, folder.listFiles()!!.size)
    }
}
