/*
 * Covers the profile-picture flow against TestServer's account records. This takes in DpActivity's
 * search list, DpDownResActivity's HD download and share, the stored account history, and Home's
 * cards and recent-account grid, which reopen an account in MoreActivity. The @Before method
 * registers three accounts and the bytes of alice's HD picture. login stores the cookie that lets
 * a search go ahead, and tests that skip it run logged out. Most results arrive asynchronously, so
 * await idles the main looper and polls a reader until it returns a non-null value.
 */
package space.story.saver.video.downloader.dpDownload

import android.app.Application
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.data.insert.DownloadedData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import space.story.saver.video.downloader.deviceStorage
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import replacement.TestServer
import space.story.saver.video.downloader.AllUsersActivity
import space.story.saver.video.downloader.AppUtils
import space.story.saver.video.downloader.LoginActivity
import space.story.saver.video.downloader.MainActivity
import space.story.saver.video.downloader.MoreActivity
import space.story.saver.video.downloader.R
import space.story.saver.video.downloader.helperClasses.UserInfo
import space.story.saver.video.downloader.roomDatabase.DataDatabase
import java.io.File
import kotlin.random.Random

/** Find an account, download its HD profile picture, reopen recent accounts (replacement server). */
@RunWith(RobolectricTestRunner::class)
class ProfilePictureTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * A fixed seed gives the same 4000 bytes on every run, so the saved picture can be compared
     * byte for byte.
     */
    private val hd = Random(6).nextBytes(4000)

    @Before
    fun serve() {
        deviceStorage()
        TestServer.serve {
            // "ali" occurs in alice and in malin but not in bob, which is why the search test
            // expects exactly two rows.
            for ((name, pk, full) in listOf(Triple("alice", "101", "Alice Liddell"), Triple("malin", "102", "Alina Stone"), Triple("bob", "103", "Bob Marsh")))
                put("accounts/$name.json", """{"pk": "$pk", "username": "$name", "full_name": "$full",
                    "profile_pic_url": "https://cdn.example/small/$name.jpg", "hd_profile_pic_url_info": {"url": "https://cdn.example/hd/$name.jpg"}}""")
            // Only alice's HD picture has bytes. No test here fetches the other picture URLs.
            put("media/cdn.example/hd/alice.jpg", hd)
        }
    }

    /**
     * Stores a cookie with both a ds_user_id and a sessionid pair.
     */
    private fun login() = app.getSharedPreferences("MySharedPref", 0).edit().putString("cookie", "ds_user_id=9; sessionid=s").commit()

    /**
     * Tries up to 400 times, 25 ms apart, which is about 10 s of sleep plus the idles. The first
     * non-null value from read ends the wait, and otherwise the test fails with "timed out". The
     * return inside the lambda leaves await because repeat is inline.
     */
    private fun <T> await(read: () -> T?): T {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(25)
        }
        throw AssertionError("timed out")
    }

    private fun search(downType: String, text: String): DpActivity {
        // DownType decides what a tapped row opens: "" opens DpDownResActivity and "Story Saver"
        // opens MoreActivity, as the tests below check.
        val activity = Robolectric.buildActivity(DpActivity::class.java, Intent(app, DpActivity::class.java).putExtra("DownType", downType)).setup().get()
        // Waits until historyList is non-null, so the stored history has loaded before the query
        // is typed.
        await { activity.historyList }
        activity.binding.searchInput.setText(text)
        activity.binding.searchButton.performClick()
        return activity
    }

    private fun rowClick(list: RecyclerView, position: Int) {
        // Measures and lays out at 1080×1920 so the RecyclerView creates its visible rows before
        // the lookup.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val adapter = list.adapter!!
        // A grid inside the pager page may lay out nothing here: then the app's adapter makes and binds the row.
        val holder = list.findViewHolderForAdapterPosition(position) ?: adapter.createViewHolder(list, adapter.getItemViewType(position)).also { adapter.bindViewHolder(it, position) }
        holder.itemView.performClick()
    }

    private fun pictureScreen(): DpDownResActivity {
        val screen = Robolectric.buildActivity(DpDownResActivity::class.java, Intent(app, DpDownResActivity::class.java)
            .putExtra("userID", "101").putExtra("userName", "alice").putExtra("profileUrl", "https://cdn.example/small/alice.jpg")).setup().get()
        // takeIf returns null while the progress bar is still showing, which keeps await polling
        // until the screen has loaded.
        return await { screen.takeIf { it.binding.progressBar.visibility == View.GONE } }
    }

    @Test
    fun aSearchListsTheMatchingAccountsAndATapOpensThePictureScreen() {
        login()
        val activity = search("", "ali")
        // Waits until both matches, alice and malin, are listed.
        await { activity.items.takeIf { it.size == 2 } }
        assertEquals(listOf("alice", "malin"), activity.items.map { (it as UserInfo).username })
        assertEquals(View.VISIBLE, activity.binding.resultLayout.visibility)
        rowClick(activity.binding.recyclerView, 0)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(DpDownResActivity::class.java.name, next.component!!.className)
        assertEquals("101", next.getStringExtra("userID"))
        assertEquals("https://cdn.example/small/alice.jpg", next.getStringExtra("profileUrl"))
        // Opening an account is expected to store it by pk in the user table. The await retries
        // until that insert has landed.
        await { runBlocking { DataDatabase.getInstance(app).userDao().getUsersById("101") }.takeIf { it.isNotEmpty() } }
    }

    @Test
    fun theSaverModesOpenTheAccountInMoreActivity() {
        login()
        val activity = search("Story Saver", "bob")
        await { activity.items.takeIf { it.size == 1 } }
        rowClick(activity.binding.recyclerView, 0)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(MoreActivity::class.java.name, next.component!!.className)
        // The MoreActivity intent carries the account's pk, its username, and the mode passed to
        // search.
        assertEquals(listOf("103", "bob", "Story Saver"), listOf("userId", "userName", "downType").map { next.getStringExtra(it) })
    }

    @Test
    fun loggedOutTheSearchOffersTheLoginScreen() {
        // Without login(), the search shows the login dialog instead of querying.
        val activity = search("", "ali")
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.loginButton).performClick()
        // The dialog's button starts LoginActivity for a result.
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivityForResult.intent.component!!.className)
    }

    @Test
    fun anEmptySearchShowsTheMessageAndNoMatchShowsTheEmptyView() {
        login()
        // The history holds bob, whom "zzz" does not match.
        runBlocking { DataDatabase.getInstance(app).userDao().insertUser(UserInfo().apply { pk = "103"; username = "bob" }) }
        search("", "")
        // An empty query stops at the invalid_username toast.
        assertEquals(app.getString(R.string.invalid_username), ShadowToast.getTextOfLatestToast())
        val none = search("", "zzz")
        // With no match, the empty view and the progress indicator are both visible, and the
        // result list stays hidden.
        await { none.binding.takeIf { it.emptyLayout.visibility == View.VISIBLE && it.progressIndicator.visibility == View.VISIBLE } }
        assertEquals(View.GONE, none.binding.resultLayout.visibility)
    }

    @Test
    fun thePictureScreenSavesTheHdPictureByteForByteAndSharesIt() {
        login()
        // The spread operator passes the array's entries as separate permission names.
        shadowOf(app).grantPermissions(*AppUtils.requiredStoragePermissions)
        val screen = pictureScreen()
        // The screen has replaced the small profileUrl from the intent with the HD URL from the
        // account record.
        assertEquals("https://cdn.example/hd/alice.jpg", screen.profilePicUrl)
        screen.binding.actionButton.performClick()
        val folder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), app.getString(R.string.app_name))
        // The name starts with the username and ends in _DP.jpg. Waiting for a length of 4000
        // makes sure the write has finished, not just begun.
        val saved = await { folder.listFiles { f -> f.name.startsWith("alice_") && f.name.endsWith("_DP.jpg") }?.firstOrNull()?.takeIf { it.length() == hd.size.toLong() } }
        assertArrayEquals(hd, saved.readBytes())
        // downloadButton is the one that shares, through a chooser around a send intent.
        screen.binding.downloadButton.performClick()
        val share = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        assertEquals(Intent.ACTION_SEND, share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)
        // The account fetched is listed on the search screen afterwards.
        val list = Robolectric.buildActivity(DpActivity::class.java).setup().get()
        // Waits until DpActivity's list includes pk 101, the account just opened on the picture
        // screen.
        await { list.items.takeIf { items -> items.any { (it as UserInfo).pk == "101" } } }
    }

    @Test
    fun withoutMediaPermissionThePictureIsNotDownloadedButPermissionIsAsked() {
        login()
        val screen = pictureScreen()
        screen.binding.actionButton.performClick()
        // Idles so the permission request posted by the click is recorded.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shadowOf(screen).lastRequestedPermission.requestedPermissions.isNotEmpty())
        val folder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), app.getString(R.string.app_name))
        // listFiles returns null when the folder does not exist, and isNullOrEmpty accepts that as
        // well.
        assertTrue(folder.listFiles { f -> f.name.endsWith("_DP.jpg") }.isNullOrEmpty())
    }

    @Test
    fun deleteAllClearsTheAccountsFetchedBefore() {
        // Puts alice into the stored history so there is something to delete.
        runBlocking { DataDatabase.getInstance(app).userDao().insertUser(UserInfo().apply { pk = "101"; username = "alice" }) }
        val activity = Robolectric.buildActivity(DpActivity::class.java).setup().get()
        await { activity.historyList?.takeIf { it.isNotEmpty() } }
        shadowOf(activity).clickMenuItem(R.id.nav_delete_all)
        ShadowDialog.getLatestDialog().let { it as androidx.appcompat.app.AlertDialog }.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // historyList goes back to null after the delete, the same state that search waits past.
        await { activity.takeIf { it.historyList == null } }
        // The row is also gone from the user table itself, not only from the screen's list.
        assertTrue(runBlocking { DataDatabase.getInstance(app).userDao().getUsersById("101") }.isEmpty())
    }

    @Test
    fun homeOpensTheSearchModesAndRecentAccountsReopenInMoreActivity() {
        val dao = DataDatabase.getDatabase(app).dataDao()
        // Alice is the only account downloaded from: rows that earlier tests left in the shared database go first.
        runBlocking(Dispatchers.IO) { dao.getAll().forEach { dao.deleteData(it) } }
        // One download row for alice gives the recent-account grid exactly one entry.
        runBlocking { dao.insert(DownloadedData().apply { postId = "p1"; userId = "101"; username = "alice"; profilePic = "https://cdn.example/small/alice.jpg" }) }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = main.fragment!!
        // Each Home card starts an activity with its own DownType: "" for the picture search, then
        // the two saver modes.
        for ((card, downType) in listOf(home.binding.historyContainer to "", home.binding.footerContainer to "Story Saver", home.binding.footerLayout to "Profile Saver")) {
            card.performClick()
            assertEquals(downType, shadowOf(main).nextStartedActivity.getStringExtra("DownType"))
        }
        // The grid fills asynchronously from the database. The await ends once the grid holds
        // exactly one item.
        val grid = await { home.binding.resultsList.takeIf { it.adapter?.itemCount == 1 } }
        assertEquals(View.VISIBLE, home.binding.suggestionContainer.visibility)
        rowClick(grid, 0)
        // The grid row opens the account with userId 101.
        assertEquals("101", shadowOf(main).nextStartedActivity.getStringExtra("userId"))
        home.binding.retryButton.performClick()
        // retryButton's started intent is used to build AllUsersActivity.
        val all = Robolectric.buildActivity(AllUsersActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // secondView is cast to RecyclerView and awaited until it holds alice's single row.
        val list = await { all.binding.secondView.let { it as RecyclerView }.takeIf { it.adapter?.itemCount == 1 } }
        rowClick(list, 0)
        val reopen = shadowOf(all).nextStartedActivity
        assertEquals(MoreActivity::class.java.name, reopen.component!!.className)
        assertEquals("alice", reopen.getStringExtra("userName"))
    }
}
