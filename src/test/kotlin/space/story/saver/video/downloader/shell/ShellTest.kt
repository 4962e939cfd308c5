/*
 * Tests the shell around MainActivity's pages: drawer items, Home shortcut icons, the settings
 * notification toggle, update prompts, back-press exit, the rating dialog and the feedback mail.
 * config() sets fetched details_json and runs it through ConfigCompleteListener as the app does.
 * Because that config object lasts the whole run, noDetails() clears it after each test. Started
 * activities are read from Robolectric's started-intent queue and are often launched too, to check
 * that they come up.
 */
package space.story.saver.video.downloader.shell

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.view.Gravity
import androidx.drawerlayout.widget.DrawerLayout
import androidx.test.core.app.ApplicationProvider
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import java.util.concurrent.TimeUnit
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import common.ConfigCompleteListener
import config.RemoteConfigHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import space.story.saver.video.downloader.ExitActivity
import space.story.saver.video.downloader.FeedbackActivity
import space.story.saver.video.downloader.HowToUseActivity
import space.story.saver.video.downloader.MainActivity
import space.story.saver.video.downloader.MainActivityCallback
import space.story.saver.video.downloader.PrivacyPolicyActivity
import space.story.saver.video.downloader.R
import space.story.saver.video.downloader.SettingActivity

/** The shell around the pages: drawer items, Home shortcuts, settings, update and exit. */
@RunWith(RobolectricTestRunner::class)
class ShellTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val prefs get() = app.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE)
    private val notifications get() = app.getSystemService(NotificationManager::class.java)

    @Before
    fun started() {
        // Both first-run flags are set false before every test, so a fresh MainActivity starts
        // from its pages.
        prefs.edit().putBoolean("isShowLanguage", false).putBoolean("isShowHowToUse", false).commit()
    }

    /** The config stand-in is one object for the whole run: the next start activates no details. */
    @After
    fun noDetails() = FirebaseRemoteConfig.getInstance().setFetched(mapOf("details_json" to "{\"details\":{}}"))

    /**
     * setup() drives the activity through create, start and resume, so its binding and fragments
     * exist on return.
     */
    private fun main(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * performIdentifierAction runs the menu item's handler as a tap would, and idling lets posted
     * work finish. nextStartedActivity removes and returns the next started intent, or null if
     * there is none.
     */
    private fun drawer(main: MainActivity, id: Int): Intent? {
        main.binding.navigationView.menu.performIdentifierAction(id, 0)
        ShadowLooper.idleMainLooper()
        return shadowOf(main).nextStartedActivity
    }

    /** The remote config's details as the app applies them (ConfigCompleteListener). */
    private fun config(details: String) {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        remoteConfig.setFetched(mapOf("details_json" to """{"details":{$details}}"""))
        // The listener is attached to the fetch task and the looper is idled, so the details are
        // applied before the next activity reads them.
        remoteConfig.fetchAndActivate().addOnCompleteListener(ConfigCompleteListener(RemoteConfigHolder(), app, remoteConfig))
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun homeShortcutsOpenTheAppTheDrawerAndTheHowTo() {
        val main = main()
        val home = main.fragment!!
        home.binding.backIcon.performClick()
        val toApp = shadowOf(main).nextStartedActivity
        assertEquals("com.instagram.android", toApp.`package`)
        home.binding.clearIcon.performClick()
        val drawer = main.binding.drawerLayout as DrawerLayout
        // Advancing the main looper clock by a second lets the drawer's open animation progress.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        drawer.computeScroll() // the slide moves on each drawn frame; nothing draws here
        assertTrue(drawer.isDrawerVisible(Gravity.START))
        home.binding.footerText.performClick()
        // The footer opens a dialog rather than starting an activity.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        home.binding.applyButton.performClick()
        val toHowTo = shadowOf(main).nextStartedActivity
        assertEquals(HowToUseActivity::class.java.name, toHowTo.component!!.className)
        Robolectric.buildActivity(HowToUseActivity::class.java, toHowTo).setup()
    }

    @Test
    fun facebookAndThreadsShortcuts() {
        // downloadFor picks which app the back icon opens. The same icon is clicked again after it
        // changes.
        prefs.edit().putString("downloadFor", "facebook").commit()
        val main = main()
        main.fragment!!.binding.backIcon.performClick()
        assertEquals("com.facebook.katana", shadowOf(main).nextStartedActivity.`package`)
        prefs.edit().putString("downloadFor", "thread").commit()
        main.fragment!!.binding.backIcon.performClick()
        // For thread nothing is started, and the toast names the app that could not be opened.
        assertNull(shadowOf(main).nextStartedActivity)
        assertEquals(main.getString(R.string.unable_to_open_app, "Thread"), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun threadsItemRestartsMainWithTwoPages() {
        // This drawer item stores "thread" as downloadFor and starts MainActivity again.
        val restart = drawer(main(), R.id.tMenuItem)
        assertEquals(MainActivity::class.java.name, restart!!.component!!.className)
        assertEquals("thread", prefs.getString("downloadFor", null))
        // Launching from the restart intent shows the page set chosen by the stored preference.
        val threads = Robolectric.buildActivity(MainActivity::class.java, restart).setup().get()
        assertEquals(2, threads.binding.viewPager.adapter!!.count)
        assertEquals(threads.getColor(2131099684), threads.window.statusBarColor)
        assertFalse(threads.binding.bottomNavigation.menu.findItem(2131363081).isVisible)
    }

    @Test
    fun settingsToggleCancelsAndPostsTheNotification() {
        // With the permission granted, starting MainActivity posts notification 1234.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val main = main()
        assertNotNull(shadowOf(notifications).getNotification(1234))
        val toSettings = drawer(main, R.id.settings)!!
        assertEquals(SettingActivity::class.java.name, toSettings.component!!.className)
        val settings = Robolectric.buildActivity(SettingActivity::class.java, toSettings).setup().get()
        // One click turns the toggle off: the notification is cancelled and isNotification is
        // stored false. The second click posts it again.
        settings.binding.notificationToggle.performClick()
        assertNull(shadowOf(notifications).getNotification(1234))
        assertFalse(prefs.getBoolean("isNotification", true))
        settings.binding.notificationToggle.performClick()
        assertNotNull(shadowOf(notifications).getNotification(1234))
    }

    @Test
    fun withoutThePermissionNoNotificationIsPosted() {
        // Denying the permission must stop the start-up notification from being posted.
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        main()
        assertNull(shadowOf(notifications).getNotification(1234))
    }

    @Test
    fun shareAndPrivacyItems() {
        val main = main()
        val chooser = drawer(main, R.id.shareApp)!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps an ACTION_SEND whose text ends with the store id of this package.
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("id=" + app.packageName))
        val toPolicy = drawer(main, R.id.privacyPolicy)!!
        assertEquals(PrivacyPolicyActivity::class.java.name, toPolicy.component!!.className)
        Robolectric.buildActivity(PrivacyPolicyActivity::class.java, toPolicy).setup()
    }

    @Test
    fun updateDialogAboveVersion41OpensTheStore() {
        // verCode 42 is one above 41, and noUpdateDialogAt41 shows that 41 itself shows nothing,
        // so the comparison is strictly greater.
        config(""""showUpdateDialog": true, "verCode": 42, "id": "space.story.saver.video.downloader"""")
        main()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // Clicking the dialog's button starts the store intent from the application context, so it
        // is read from the app's shadow.
        dialog.findViewById<android.view.View>(2131361852).performClick()
        val store = shadowOf(app).nextStartedActivity
        assertTrue(store.data.toString().contains("id=space.story.saver.video.downloader"))
    }

    @Test
    fun noUpdateDialogAt41() {
        config(""""showUpdateDialog": true, "verCode": 41""")
        main()
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun forcedUpdateIsImmediateElseFlexible() {
        // The same steps run twice, once per value of forceUpdate, each on a new activity.
        for (forced in listOf(true, false)) {
            config(""""forceUpdate": $forced""")
            val main = main()
            val fake = FakeAppUpdateManager(main)
            fake.setUpdateAvailable(42)
            // Swapping in the fake lets the test drive availability, download and install states.
            main.appUpdateManager = fake
            // Code 1 handles the availability result. A forced update must open the immediate
            // flow, otherwise only the flexible confirmation dialog.
            MainActivityCallback(main, 1).invoke(fake.appUpdateInfo.result)
            assertEquals(forced, fake.isImmediateFlowVisible)
            assertEquals(!forced, fake.isConfirmationDialogVisible)
            if (forced) continue
            // The flexible path continues: the user accepts and the download runs to the end. Code
            // 3 then handles the downloaded state, and the snackbar action must open the install
            // screen.
            fake.userAcceptsUpdate(); fake.downloadStarts(); fake.downloadCompletes()
            MainActivityCallback(main, 3).invoke(fake.appUpdateInfo.result)
            ShadowLooper.idleMainLooper()
            main.findViewById<android.view.View>(com.google.android.material.R.id.snackbar_action).performClick()
            assertTrue(fake.isInstallSplashScreenVisible)
        }
    }

    @Test
    fun updateDownloadOfUnknownSizeShowsZeroPercent() {
        val main = main()
        val fake = FakeAppUpdateManager(main)
        fake.setUpdateAvailable(42)
        main.appUpdateManager = fake
        MainActivityCallback(main, 1).invoke(fake.appUpdateInfo.result)
        fake.userAcceptsUpdate(); fake.downloadStarts()
        MainActivityCallback(main, 3).invoke(fake.appUpdateInfo.result)
        // Download has started but no byte totals are reported, and the text must read as the
        // downloadingProgress format with 0, not fail.
        assertEquals(String.format(main.downloadingProgress, 0L), main.binding.progressText.text.toString())
    }

    @Test
    fun backOnHomeOpensExitWhoseExitButtonFinishesTheTask() {
        val main = main()
        // Back on the home page starts ExitActivity instead of finishing MainActivity.
        main.onBackPressed()
        val toExit = shadowOf(main).nextStartedActivity
        assertEquals(ExitActivity::class.java.name, toExit.component!!.className)
        val exit = Robolectric.buildActivity(ExitActivity::class.java, toExit).setup().get()
        // The third button finishes the exit screen.
        exit.binding.thirdButton.performClick()
        assertTrue(exit.isFinishing)
    }

    @Test
    fun backShowsTheExitToastWhenConfigured() {
        config(""""showExitToast": true""")
        val main = main()
        main.onBackPressed()
        // With showExitToast set, back starts nothing and shows the toast instead.
        assertNull(shadowOf(main).nextStartedActivity)
        assertEquals(main.getString(2131952424), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun exitAsksForARatingOfEachDesignUntilRated() {
        // Each rateDesign shows its rating dialog. Design 1 is answered with the positive button,
        // which opens the market page. Design 2 is answered with the negative button, which opens
        // FeedbackActivity. Both must close the dialog.
        for (design in 1..2) {
            config(""""rateDesign": $design""")
            val exit = Robolectric.buildActivity(ExitActivity::class.java).setup().get()
            val rate = ShadowDialog.getLatestDialog()
            assertTrue(rate.isShowing)
            rate.findViewById<android.view.View>(if (design == 1) R.id.btnPositive else R.id.btnNegative).performClick()
            assertFalse(rate.isShowing)
            val opened = shadowOf(exit).nextStartedActivity
            if (design == 1) assertEquals("market://details?id=" + app.packageName, opened.dataString)
            else assertEquals(FeedbackActivity::class.java.name, opened.component!!.className)
        }
        prefs.edit().putBoolean("appRated", true).commit()
        // reset() clears the latest-dialog record, so null below proves that no rating dialog was
        // shown once appRated is set.
        ShadowDialog.reset()
        Robolectric.buildActivity(ExitActivity::class.java).setup()
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun feedbackSendsTheReasonsByMail() {
        val feedback = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        // Picks a reason and adds text. The mail must carry the reason's string, and sending
        // counts as rating, so appRated becomes true.
        feedback.binding.txtVerySlow.performClick()
        feedback.binding.editText.setText("slow start")
        feedback.binding.button.performClick()
        val mail = shadowOf(feedback).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertEquals("support@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!![0])
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.contains(feedback.getString(R.string.app_very_slow)))
        assertTrue(prefs.getBoolean("appRated", false))
    }
}
