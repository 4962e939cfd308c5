package space.story.saver.video.downloader.waSaver

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.DocumentsContract
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import space.story.saver.video.downloader.AppUtils
import space.story.saver.video.downloader.MediaListAdapter
import space.story.saver.video.downloader.R
import java.io.File
import space.story.saver.video.downloader.deviceStorage

/** The status folder (two images, one video) through WAActivity, the viewer and SavedWAActivity. */
@RunWith(RobolectricTestRunner::class)
class StatusSaverTest {
    init { deviceStorage() }

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val folder = File(Environment.getExternalStorageDirectory(), "Android/media/com.whatsapp/WhatsApp/Media/.Statuses")
    private val savedDir = File(AppUtils.createDcimFolder(app.getString(R.string.app_name)), "Whatsapp Status")

    private fun idleUntil(done: () -> Boolean) = repeat(100) { shadowOf(Looper.getMainLooper()).idle(); if (done()) return; Thread.sleep(20) }

    private fun card(list: RecyclerView, title: String): View {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        val position = (list.adapter as MediaListAdapter).items.indexOfFirst { (it as WAMediaItem).title == title }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** WAActivity with no folder granted yet: the explanation dialog's button asks for the folder, and the test grants it. */
    private fun grantedStatusScreen(): WAActivity {
        StatusFolderProvider.register()
        MediaStoreProvider.register()
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
        val activity = Robolectric.buildActivity(WAActivity::class.java).setup().get()
        assertTrue(activity.cDialog.isShowing)
        activity.cDialog.findViewById<View>(R.id.grant).performClick()
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, request.intent.action)
        val tree = DocumentsContract.buildTreeDocumentUri(StatusFolderProvider.AUTHORITY, "primary:" + folder.relativeTo(Environment.getExternalStorageDirectory()))
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(tree))
        idleUntil { activity.binding.progressBar.visibility == View.GONE }
        return activity
    }

    @Test
    fun anEmptyFolderShowsTheNoStatusPanelAndItsHelpers() {
        folder.mkdirs()
        val activity = grantedStatusScreen()
        assertEquals(View.VISIBLE, activity.binding.noStatusLay.visibility)
        activity.onOptionsItemSelected(RoboMenuItem(R.id.how_view))
        assertEquals(View.VISIBLE, activity.binding.howToLay.visibility)
        val business = ComponentName("com.whatsapp.w4b", "com.whatsapp.Main") // a0_2.c is false: WhatsApp itself is absent
        shadowOf(app.packageManager).addActivityIfNotPresent(business)
        shadowOf(app.packageManager).addIntentFilterForActivity(business, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        activity.binding.openWhatsApp.performClick()
        assertEquals(business, shadowOf(activity).nextStartedActivity.component)
    }

    @Test
    fun statusesAreListedOpenedSavedSharedThenListedAndDeletedAsSaved() {
        folder.mkdirs()
        File(folder, "one.jpg").writeBytes(byteArrayOf(1, 2, 3, 4))
        File(folder, "two.jpg").writeBytes(byteArrayOf(5, 6, 7))
        File(folder, "three.mp4").writeBytes(byteArrayOf(8, 9))
        val activity = grantedStatusScreen()
        val list = activity.binding.recyclerView
        assertEquals(3, list.adapter!!.itemCount)
        assertEquals(View.GONE, activity.binding.noStatusLay.visibility)

        card(list, "three.mp4").performClick()
        val video = Robolectric.buildActivity(ViewWAMediaActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        assertEquals(View.VISIBLE, video.binding.videoView.visibility)
        assertTrue(shadowOf(video.binding.videoView).videoURIString.endsWith("three.mp4"))

        card(list, "one.jpg").performClick()
        val viewer = Robolectric.buildActivity(ViewWAMediaActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        assertEquals(View.VISIBLE, viewer.binding.photoView.visibility)
        viewer.binding.downloadButton.performClick()
        idleUntil { File(savedDir, "one.jpg").exists() }
        assertArrayEquals(File(folder, "one.jpg").readBytes(), File(savedDir, "one.jpg").readBytes())

        card(list, "two.jpg").performClick()
        val other = Robolectric.buildActivity(ViewWAMediaActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        other.binding.shareButton.performClick()
        idleUntil { shadowOf(other).peekNextStartedActivity() != null }
        val share = shadowOf(other).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("content", share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.scheme)

        val saved = Robolectric.buildActivity(SavedWAActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val titles = { (saved.binding.recyclerView.adapter as MediaListAdapter).items.map { (it as WAMediaItem).title }.sorted() }
        assertEquals(listOf("one.jpg", "two.jpg"), titles())
        card(saved.binding.recyclerView, "one.jpg").performLongClick()
        saved.actionMode!!.menu.performIdentifierAction(R.id.action_delete, 0)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("two.jpg"), titles())
        assertFalse(File(savedDir, "one.jpg").exists())
    }
}
