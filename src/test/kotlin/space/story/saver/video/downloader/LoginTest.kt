/*
 * Drives the login screen and the logout flow under Robolectric, and checks what each leaves in
 * the "MySharedPref" preferences and in CookieManager. The login test calls the WebView client's
 * onPageFinished by hand after setting cookies, so it controls when a session appears. The Home
 * test does not run the login screen at all. It writes the same preferences that screen stores,
 * then delivers RESULT_OK to MainActivity. Both logout tests share one private routine that goes
 * from the drawer item through its dialog to MainActivity's restart, and they differ only in
 * whether a session existed beforehand.
 */
package space.story.saver.video.downloader

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Environment
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import replacement.TestServer
import java.io.File

/** Log in (the login page's client reads the sign-in service's cookies from CookieManager) and log out (the drawer). */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    /**
     * Opened with mode 0 (private) from the application context, so it reads the same file the
     * activities write to.
     */
    private val prefs = ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("MySharedPref", 0)

    @Test
    fun loginEndsWithCookieOnceDsUserIdIsSet() {
        // setup() runs create, start, resume and visible, so by the next line the WebView has been
        // told to load the login page and the first-run dialog is showing.
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val webView = activity.binding.b as WebView
        assertEquals("https://www.instagram.com/accounts/login/", shadowOf(webView).lastLoadedUrl)
        assertTrue(activity.dialog.isShowing)
        // Closing the first-run dialog through continue_button is what records isFirstTimeWebLogin
        // as false, which the next line checks.
        activity.dialog.findViewById<android.view.View>(R.id.continue_button)!!.performClick()
        assertFalse(prefs.getBoolean("isFirstTimeWebLogin", true))

        val client = shadowOf(webView).webViewClient
        // A csrftoken cookie alone is not a session: when a page finishes with only this cookie,
        // the activity must stay open.
        CookieManager.getInstance().setCookie("https://www.instagram.com", "csrftoken=abc")
        client.onPageFinished(webView, "https://www.instagram.com/accounts/login/")
        assertFalse(activity.isFinishing)

        // With ds_user_id present, the next finished page has to end the login. The idle lets any
        // work posted by the client run before isFinishing is read.
        CookieManager.getInstance().setCookie("https://www.instagram.com", "ds_user_id=17")
        client.onPageFinished(webView, "https://www.instagram.com/")
        ShadowLooper.idleMainLooper()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The stored cookie string has to include the ds_user_id pair, not only the csrftoken pair
        // set earlier.
        assertTrue(prefs.getString("cookie", "")!!.contains("ds_user_id=17"))
        assertTrue(prefs.getBoolean("loggedin", false))
    }

    /** Home's LOGIN button: the login screen's OK result hides Home's login card and submits the link left in the field. */
    @Test
    fun loginFromHomeHidesTheCardAndDownloadsTheWaitingLink() {
        // The array holds 3000 bytes counting up from 0 and wrapping past 127 into negative
        // values. The loop below finds the downloaded file by this exact content, not by its name.
        val bytes = ByteArray(3000) { it.toByte() }
        // Registers the account, the post that names one image URL, and that image's bytes under
        // the media/ path, so a finished download must equal bytes.
        TestServer.serve {
            put("accounts/alice.json", """{"pk": "17", "username": "alice", "full_name": "Alice"}""")
            put("posts/1.json", """{"id":"3001_17","code":"ABC123","media_type":1,"user":"alice","caption":null,
                "image_versions2":{"candidates":[{"url":"https://cdn.example/alice/one.jpg"}]}}""")
            put("media/cdn.example/alice/one.jpg", bytes)
        }
        // Granted in advance so the download started after login does not stop at a permission
        // request.
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).grantPermissions(
            android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_MEDIA_VIDEO, android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
        prefs.edit().putBoolean("isShowHowToUse", false).commit()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val home = main.fragment!!
        assertEquals(View.VISIBLE, home.binding.loginCard.visibility)
        // The link left in the search field is the one the OK result is expected to submit.
        home.binding.searchInput.setText("https://www.instagram.com/p/ABC123/")
        // The login card's button is backButton in the binding, and it has to start LoginActivity
        // for a result, not with a plain start.
        home.binding.backButton.performClick()
        val login = shadowOf(main).nextStartedActivityForResult
        assertEquals(LoginActivity::class.java.name, login.intent.component!!.className)
        // What LoginActivity stores before it finishes with RESULT_OK (loginEndsWithCookieOnceDsUserIdIsSet).
        prefs.edit().putString("cookie", "ds_user_id=17; sessionid=s").putBoolean("loggedin", true).commit()
        // Hands RESULT_OK to MainActivity's result handling, which must both hide the card and
        // start the download of the waiting link.
        shadowOf(main).receiveResult(login.intent, Activity.RESULT_OK, null)
        assertEquals(View.GONE, home.binding.loginCard.visibility)
        val folder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), main.getString(R.string.app_name))
        // Polls up to 200 times, 50 ms apart, for about 10 s in all. It idles the main looper on
        // each pass because the download finishes asynchronously.
        for (i in 0 until 200) {
            ShadowLooper.idleMainLooper()
            if (folder.listFiles()?.any { bytes.contentEquals(it.readBytes()) } == true) break
            Thread.sleep(50)
        }
        // Fails if no file in Downloads/<app name> has exactly the served bytes.
        assertTrue(folder.listFiles()!!.any { bytes.contentEquals(it.readBytes()) })
    }

    /** Drawer item, its confirmation, the cookies cleared; the stored cookie goes and MainActivity starts again. */
    private fun logOut() {
        prefs.edit().putBoolean("isShowHowToUse", false).commit()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Drains and discards every activity MainActivity started during setup, so the final
        // assertion sees only the restart caused by logging out.
        generateSequence { shadowOf(main).nextStartedActivity }.count()
        // The drawer item with id rateApp carries the "Log Out" title. The flow relies on this id,
        // not on the item's name.
        assertEquals("Log Out", main.binding.navigationView.menu.findItem(R.id.rateApp).title.toString())
        // performIdentifierAction goes through the menu's item callback, as a tap on the drawer
        // item would.
        main.binding.navigationView.menu.performIdentifierAction(R.id.rateApp, 0)
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals("Log out of your account?", dialog.findViewById<android.widget.TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Lets the work posted after the confirmation run before the cookies and preferences are
        // checked.
        ShadowLooper.idleMainLooper()
        // getCookie returns null once no cookie is left for that URL, so the WebView cookies and
        // the stored copy both have to be gone.
        assertNull(CookieManager.getInstance().getCookie("https://www.instagram.com"))
        assertFalse(prefs.contains("cookie"))
        assertEquals(main.getString(R.string.login_ig_required), ShadowToast.getTextOfLatestToast())
        // After the drain above, the only started activity left should be the new MainActivity.
        assertEquals(MainActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun logoutClearsTheSession() {
        // Sets both the WebView cookie and the stored copy, so logout has a real session to clear.
        CookieManager.getInstance().setCookie("https://www.instagram.com", "ds_user_id=17")
        prefs.edit().putString("cookie", "ds_user_id=17").commit()
        logOut()
    }

    /**
     * The same flow with nothing stored: logout must still clear, show the toast and restart
     * MainActivity.
     */
    @Test
    fun logoutWithoutSession() = logOut()
}
