package space.story.saver.video.downloader

import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The start: the launcher through the real MyApplication to MainActivity and its pages. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private fun splashNext(): Intent {
        val splash = Robolectric.buildActivity(SplashMainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        return shadowOf(splash).nextStartedActivity
    }

    @Test
    fun firstRunChoosesLanguageThenReachesMain() {
        val toLanguage = splashNext()
        assertEquals(LanguageActivity::class.java.name, toLanguage.component!!.className)
        val language = Robolectric.buildActivity(LanguageActivity::class.java, toLanguage).setup().get()
        language.binding.textDone.performClick()
        val toHowTo = shadowOf(language).nextStartedActivity
        assertEquals(HowToActivity::class.java.name, toHowTo.component!!.className)
        val howTo = Robolectric.buildActivity(HowToActivity::class.java, toHowTo).setup().get()
        repeat(LayoutStyle.values().size) { howTo.binding.textNext.performClick() }
        val toMain = shadowOf(howTo).nextStartedActivity
        assertEquals(MainActivity::class.java.name, toMain.component!!.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, toMain).setup().get()
        assertEquals(3, main.binding.viewPager.adapter!!.count)
        assertTrue(main.fragment != null)
    }

    @Test
    fun laterRunGoesStraightToMain() {
        ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("MySharedPref", Context.MODE_PRIVATE)
            .edit().putBoolean("isShowLanguage", false).commit()
        val toMain = splashNext()
        assertEquals(MainActivity::class.java.name, toMain.component!!.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, toMain).setup().get()
        assertEquals(3, main.binding.viewPager.adapter!!.count)
    }
}
