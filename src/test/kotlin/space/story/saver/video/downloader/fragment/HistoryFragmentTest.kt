package space.story.saver.video.downloader.fragment

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import app.data.insert.DownloadedData
import app.util3.CommonUtils
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import space.story.saver.video.downloader.R
import space.story.saver.video.downloader.roomDatabase.DataDatabase

/** History page (issue 4, job 1): the saved downloads from the database, in each stored sort order. */
@RunWith(RobolectricTestRunner::class)
class HistoryFragmentTest {

    private fun historyPage(sortType: Int): List<String> {
        CommonUtils.getPreferences().edit().putInt("sortType", sortType).commit()
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        val fragment = HistoryFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val deadline = System.currentTimeMillis() + 5000
        while (fragment.historyDataAdapter.items.size < 3 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return fragment.historyDataAdapter.items.map { it.mediaSaved.substringBefore('_') }
    }

    @Test
    fun listsTheSavedDownloadsInEachSortOrder() {
        val dao = DataDatabase.getDatabase(ApplicationProvider.getApplicationContext()).dataDao()
        runBlocking {
            for (name in listOf("bob_1700000000001_image.jpg", "ann_1700000000002_video.mp4", "cat_1700000000003_image.jpg")) {
                dao.insert(DownloadedData().apply { mediaSaved = name })
            }
        }
        assertEquals(listOf("ann", "bob", "cat"), historyPage(0))
        assertEquals(listOf("cat", "bob", "ann"), historyPage(1))
        assertEquals(listOf("cat", "ann", "bob"), historyPage(2))
    }
}
