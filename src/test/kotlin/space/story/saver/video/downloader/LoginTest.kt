package space.story.saver.video.downloader

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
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

/** Log in (the login page's client reads the sign-in service's cookies from CookieManager) and log out (the drawer). */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private val prefs = ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("MySharedPref", 0)

    @Test
    fun loginEndsWithCookieOnceDsUserIdIsSet() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val webView = activity.binding.b as WebView
        assertEquals("https://www.instagram.com/accounts/login/", shadowOf(webView).lastLoadedUrl)
        assertTrue(activity.dialog.isShowing)
        activity.dialog.findViewById<android.view.View>(R.id.continue_button)!!.performClick()
        assertFalse(prefs.getBoolean("isFirstTimeWebLogin", true))

        val client = shadowOf(webView).webViewClient
        CookieManager.getInstance().setCookie("https://www.instagram.com", "csrftoken=abc")
        client.onPageFinished(webView, "https://www.instagram.com/accounts/login/")
        assertFalse(activity.isFinishing)

        CookieManager.getInstance().setCookie("https://www.instagram.com", "ds_user_id=17")
        client.onPageFinished(webView, "https://www.instagram.com/")
        ShadowLooper.idleMainLooper()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(prefs.getString("cookie", "")!!.contains("ds_user_id=17"))
        assertTrue(prefs.getBoolean("loggedin", false))
    }

    /** Drawer item, its confirmation, the cookies cleared; the stored cookie goes and MainActivity starts again. */
    private fun logOut() {
        prefs.edit().putBoolean("isShowHowToUse", false).commit()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        generateSequence { shadowOf(main).nextStartedActivity }.count()
        assertEquals("Log Out", main.binding.navigationView.menu.findItem(R.id.rateApp).title.toString())
        main.binding.navigationView.menu.performIdentifierAction(R.id.rateApp, 0)
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals("Log out of your account?", dialog.findViewById<android.widget.TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertNull(CookieManager.getInstance().getCookie("https://www.instagram.com"))
        assertFalse(prefs.contains("cookie"))
        assertEquals(main.getString(R.string.login_ig_required), ShadowToast.getTextOfLatestToast())
        assertEquals(MainActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun logoutClearsTheSession() {
        CookieManager.getInstance().setCookie("https://www.instagram.com", "ds_user_id=17")
        prefs.edit().putString("cookie", "ds_user_id=17").commit()
        logOut()
    }

    @Test
    fun logoutWithoutSession() = logOut()
}
