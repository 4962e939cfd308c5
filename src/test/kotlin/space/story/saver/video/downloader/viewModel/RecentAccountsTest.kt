package space.story.saver.video.downloader.viewModel

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.data.insert.DownloadedData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import space.story.saver.video.downloader.helperClasses.UserInfo
import space.story.saver.video.downloader.roomDatabase.DataDatabase

/** The accounts and downloads the app remembers, through its view models and the Room database. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class RecentAccountsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    private fun <T> awaitValue(read: () -> T?): T {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(25)
        }
        throw AssertionError("no value delivered")
    }

    @Test
    fun anAccountTappedTwiceIsRememberedOnceWithItsDetails() {
        val viewModel = DownloadedDataViewModel(app)
        val alice = UserInfo().apply {
            pk = "1001"; username = "alice"; fullName = "Alice Example"
            isPrivate = true; profilePicUrl = "https://example.com/alice.jpg"; isVerified = false
        }
        runBlocking(Dispatchers.IO) {
            viewModel.insertIfAbsent(alice)
            viewModel.insertIfAbsent(alice)
        }
        viewModel.loadDpList(app)
        val stored = awaitValue { viewModel.dpDataList.value?.takeIf { list -> list.any { it.pk == "1001" } } }
            .filter { it.pk == "1001" }
        assertEquals(1, stored.size)
        assertEquals("alice", stored[0].username)
        assertEquals("Alice Example", stored[0].fullName)
        assertEquals(true, stored[0].isPrivate)
    }

    @Test
    fun aSavedDownloadReachesTheDownloadsListNewestFirst() {
        val viewModel = DataModelViewModel(app)
        val dao = DataDatabase.getDatabase(app).dataDao()
        runBlocking {
            withContext(Dispatchers.IO) {
                dao.insert(DownloadedData().apply { postId = "p-old"; username = "bob"; mediaSaved = "bob_1_image.jpg" })
                dao.insert(DownloadedData().apply { postId = "p-new"; username = "bob"; mediaSaved = "bob_2_video.mp4" })
            }
        }
        val observed = ArrayList<List<DownloadedData>>()
        viewModel.dataModelList.observeForever { observed.add(it) }
        val rows = awaitValue { observed.lastOrNull()?.takeIf { list -> list.any { it.postId == "p-new" } } }
        assertEquals(listOf("p-new", "p-old"), rows.filter { it.username == "bob" }.map { it.postId })
    }
}
