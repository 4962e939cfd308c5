/*
 * Walks the start-up routes from the launcher screen to MainActivity. Each next activity is built
 * by hand from the intent the previous one recorded, and each reached screen is drawn to a PNG
 * under target/screens. shot is the common step: it gives the main looper one second, renders the
 * decor view into a bitmap, and numbers the file with a counter on the test instance. The tests
 * differ mainly in what is stored in F1_2.c, or set through F1_2 and AppUtils, before the splash
 * runs. That decides whether the path goes through language choice, the intro funnel, or straight
 * to MainActivity.
 */
package space.story.saver.video.downloader

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import com.google.android.gms.internal.measurement.F1_2
import java.util.Locale
import space.story.saver.video.downloader.intros.activity.AllDownloadStartActivity
import space.story.saver.video.downloader.intros.activity.HowToUseIntroActivity
import space.story.saver.video.downloader.intros.activity.SelectCategoryActivity
import space.story.saver.video.downloader.intros.activity.SelectCountyActivity
import space.story.saver.video.downloader.intros.activity.SelectMusicActivity
import space.story.saver.video.downloader.intros.activity.SelectWatchCategoryActivity
import space.story.saver.video.downloader.intros.activity.SplashAllVideoActivity

/**
 * The start: the launcher through the real MyApplication to MainActivity and its pages. Each screen reached is
 * saved as target/screens/<run>-<n>-<activity>.png (README: the start command).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {
    /**
     * JUnit makes a new instance for each test, so numbering restarts at 1 in every test. The run
     * name keeps the files of different tests apart.
     */
    private var shots = 0

    // F1_2.c, the app's preferences, is static: it would still hold the previous test's application's
    @Before
    fun preferences() = F1_2.i()

    private fun <T : Activity> shot(run: String, activity: T): T {
        // One second of looper time lets posted layout and other work settle, so the decor view
        // has a size before it is drawn.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val view = activity.window.decorView
        // Bitmap.createBitmap throws on a zero width or height, so this needs the window already
        // laid out. NATIVE graphics mode makes the drawing produce real pixels.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // For example, the second shot of run "first" on LanguageActivity is saved as
        // target/screens/first-2-LanguageActivity.png. The pre-increment makes the first number 1.
        val file = File("target/screens/$run-${++shots}-${activity.javaClass.simpleName}.png")
        file.parentFile!!.mkdirs()
        // The quality argument is ignored for PNG, which is lossless.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return activity
    }

    private fun splashNext(run: String): Intent {
        // The splash is drawn right after setup, before its delay has passed.
        val splash = shot(run, Robolectric.buildActivity(SplashMainActivity::class.java).setup().get())
        // Three seconds of looper time go past the splash's delay, after which it has recorded the
        // next screen.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        return shadowOf(splash).nextStartedActivity
    }

    @Test
    fun firstRunChoosesLanguageThenReachesMain() {
        val toLanguage = splashNext("first")
        assertEquals(LanguageActivity::class.java.name, toLanguage.component!!.className)
        val language = shot("first", Robolectric.buildActivity(LanguageActivity::class.java, toLanguage).setup().get())
        // Position 3 relies on the language list's order and on setup having laid out the
        // RecyclerView.
        language.binding.recyclerView.findViewHolderForAdapterPosition(3)!!.itemView.performClick() // Chinese
        language.binding.textDone.performClick()
        // The choice is saved as "zh" in F1_2.c and also becomes the JVM's default locale.
        assertEquals("zh", F1_2.c.getString("selectedLanguage", null))
        assertEquals("zh", Locale.getDefault().language)
        val toHowTo = shadowOf(language).nextStartedActivity
        assertEquals(HowToActivity::class.java.name, toHowTo.component!!.className)
        val howTo = shot("first", Robolectric.buildActivity(HowToActivity::class.java, toHowTo).setup().get())
        // One tap per LayoutStyle value steps through the how-to pages and past the last one,
        // which starts MainActivity.
        repeat(LayoutStyle.values().size) { howTo.binding.textNext.performClick() }
        val toMain = shadowOf(howTo).nextStartedActivity
        assertEquals(MainActivity::class.java.name, toMain.component!!.className)
        val main = shot("first", Robolectric.buildActivity(MainActivity::class.java, toMain).setup().get())
        // Three pages in this route, against two in the thread mode checked by
        // laterRunGoesStraightToMain.
        assertEquals(3, main.binding.viewPager.adapter!!.count)
        assertTrue(main.fragment != null)
    }

    /** The intro funnel with the config's defaults: the how-to, the four selection screens, the last card, MainActivity. */
    @Test
    fun introFunnelLeadsThroughTheSelectionsToMain() {
        // With a language already stored, this splash goes on to the how-to screen, not to
        // language selection.
        F1_2.c.edit().putString("selectedLanguage", "en").commit()
        val splash = shot("funnel", Robolectric.buildActivity(SplashAllVideoActivity::class.java).setup().get())
        // Six seconds outlast the splash's own 5.5 s timer mentioned in
        // skippingTheSplashOpensTheNextScreenOnce.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS)
        val howTo = shot("funnel", Robolectric.buildActivity(HowToUseIntroActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get())
        // Three taps on the action button get through the how-to pages. The cast is only there to
        // reach View's performClick.
        repeat(3) { (howTo.binding.actionButton as View).performClick() }
        var next = shadowOf(howTo).nextStartedActivity
        // Each pair is a selection screen and the label its first row shows with the config's
        // defaults. The order is the order in which the screens start one another.
        for ((screen, first) in listOf(SelectCountyActivity::class.java to "Sri Lanka", SelectMusicActivity::class.java to "Nehal Kakkar",
                SelectCategoryActivity::class.java to "Fbuk Download", SelectWatchCategoryActivity::class.java to "Netfleeksh")) {
            assertEquals(screen.name, next.component!!.className)
            val select = shot("funnel", Robolectric.buildActivity(screen, next).setup().get())
            // The country screen's list has the id country_recycler and the others use
            // category_recycler. The elvis operator falls back when the first id is not found.
            val list = select.findViewById<RecyclerView>(R.id.country_recycler) ?: select.findViewById(R.id.category_recycler)
            assertEquals(first, list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_item_label).text.toString())
            // tv_select_title works as the continue control. Its click starts the next screen in
            // the list, or AllDownloadStartActivity after the last one.
            select.findViewById<View>(R.id.tv_select_title).performClick()
            next = shadowOf(select).nextStartedActivity
        }
        val last = shot("funnel", Robolectric.buildActivity(AllDownloadStartActivity::class.java, next).setup().get())
        (last.binding.layout as View).performClick()
        // The move to MainActivity is posted, so a second of looper time must pass before it is
        // recorded.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(MainActivity::class.java.name, shadowOf(last).nextStartedActivity.component!!.className)
    }

    @Test
    fun skippingTheSplashOpensTheNextScreenOnce() {
        F1_2.c.edit().putString("selectedLanguage", "en").commit()
        // Only create(), with no start or resume, so the click comes before anything later in the
        // splash's lifecycle.
        val splash = Robolectric.buildActivity(SplashAllVideoActivity::class.java).create()
        splash.get().binding.frameLayout.performClick()  // before the splash's own 5.5 s timer
        // Once the click has finished the splash, destroying it runs its teardown before the
        // looper moves past the 5.5 s mark.
        if (splash.get().isFinishing) splash.destroy()
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS)
        assertEquals(HowToUseIntroActivity::class.java.name, shadowOf(splash.get()).nextStartedActivity.component!!.className)
        // A second recorded start would mean both the click and the timer opened the next screen.
        assertEquals(null, shadowOf(splash.get()).nextStartedActivity)
    }

    @Test
    fun laterRunGoesStraightToMain() {
        // F1_2.l is called with "isShowLanguage" before the splash runs. Together with the thread
        // mode, the splash then goes straight to MainActivity.
        F1_2.l("isShowLanguage")
        AppUtils.setDownloadFor("thread")
        val toMain = splashNext("later")
        assertEquals(MainActivity::class.java.name, toMain.component!!.className)
        val main = shot("later", Robolectric.buildActivity(MainActivity::class.java, toMain).setup().get())
        // Two pages here, against three in the first-run route.
        assertEquals(2, main.binding.viewPager.adapter!!.count) // the thread mode: Home and History
    }
}
