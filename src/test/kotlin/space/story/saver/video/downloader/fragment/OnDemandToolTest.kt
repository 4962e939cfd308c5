/*
 * Drives the home fragment's on-demand tool tile, which is backed by Play's split-install API.
 * Each test opens MainActivity with the language prompt turned off in preferences, taps
 * emptyContainer and collects the class names of every activity started. One test first marks the
 * collage_maker split as installed, so the tap must start the tool directly; the other feeds
 * session-state updates to the fragment's listener by hand and expects a progress dialog and then
 * the tool's start.
 */
package space.story.saver.video.downloader.fragment

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.google.android.play.core.splitinstall.SplitInstallSessionState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import space.story.saver.video.downloader.MainActivity

/** On-demand tools: an installed module opens at once; one not installed is requested from Play; its session's progress shows, and once installed the tool opens by class name. */
@RunWith(RobolectricTestRunner::class)
class OnDemandToolTest {
    private val app = ApplicationProvider.getApplicationContext<Context>()

    private fun home(): MainActivity {
        app.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE).edit().putBoolean("isShowLanguage", false).commit()
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /**
     * generateSequence stops at the first null, so this drains every queued start in order.
     */
    private fun started(main: MainActivity) = generateSequence { shadowOf(main).nextStartedActivity }.map { it.component?.className }.toList()

    @Test
    fun requestedModuleShowsProgressThenOpens() {
        val main = home()
        val home = main.fragment!!
        home.binding.emptyContainer.performClick()
        // The session id is the fragment's fetchCount, so the update counts as the fragment's own
        // request; done bytes out of a total of 100 give the percentage, for example 40 gives
        // "40%".
        fun state(status: Int, done: Long) = SplitInstallSessionState.create(home.fetchCount, status, 0, done, 100, listOf("collage_maker"), listOf())
        home.dataListener.onStateUpdate(state(2, 40))
        assertTrue(home.cDialog.isShowing)
        assertEquals("40%", home.progressModule.percentText.text.toString())
        home.dataListener.onStateUpdate(state(5, 100))
        val started = started(main)
        assertTrue(started.toString(), "space.videosaver.collagemaker.MCollageMainActivity" in started)
    }

    @Test
    fun installedModuleOpensAtOnce() {
        // Listing collage_maker in the app's split names makes the module count as already
        // installed.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).splitNames = arrayOf("collage_maker")
        val main = home()
        main.fragment!!.binding.emptyContainer.performClick()
        assertTrue("space.videosaver.collagemaker.MCollageMainActivity" in started(main))
    }
}
