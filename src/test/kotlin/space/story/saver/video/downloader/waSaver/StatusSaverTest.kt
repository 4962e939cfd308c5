package space.story.saver.video.downloader.waSaver

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.provider.DocumentsContract
import android.view.View
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import space.story.saver.video.downloader.AppUtils
import space.story.saver.video.downloader.MediaListAdapter
import space.story.saver.video.downloader.R
import java.io.File

@RunWith(RobolectricTestRunner::class)
class StatusSaverTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    private fun idleUntil(done: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
    }

    @Test
    fun statusesOfTheGrantedFolderAreListedAndSavingOneCopiesItByteForByte() {
        val folder = File(Environment.getExternalStorageDirectory(), "Android/media/com.whatsapp/WhatsApp/Media/.Statuses")
        folder.mkdirs()
        File(folder, "one.jpg").writeBytes(byteArrayOf(1, 2, 3, 4))
        File(folder, "two.jpg").writeBytes(byteArrayOf(5, 6, 7))
        File(folder, "three.mp4").writeBytes(byteArrayOf(8, 9))
        StatusFolderProvider.register()
        MediaStoreProvider.register()
        shadowOf(app).grantPermissions(*AppUtils.requiredStoragePermissions)

        val activity = Robolectric.buildActivity(WAActivity::class.java).setup().get()
        // No folder granted yet: the explanation dialog comes first, and its button asks for the folder.
        assertTrue(activity.cDialog.isShowing)
        activity.cDialog.findViewById<View>(R.id.grant).performClick()
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, request.intent.action)
        val tree = DocumentsContract.buildTreeDocumentUri(
            StatusFolderProvider.AUTHORITY, "primary:Android/media/com.whatsapp/WhatsApp/Media/.Statuses")
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(tree))

        val list = activity.binding.recyclerView
        idleUntil { (list.adapter?.itemCount ?: 0) == 3 }
        assertEquals(3, list.adapter!!.itemCount)
        assertEquals(View.GONE, activity.binding.noStatusLay.visibility)

        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val items = (list.adapter as MediaListAdapter).items
        val image = items.indexOfFirst { (it as WAMediaItem).title == "one.jpg" }
        val holder = list.findViewHolderForAdapterPosition(image) as WAViewHolder
        holder.binding.card.performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(ViewWAMediaActivity::class.java.name, opened.component!!.className)

        val viewer = Robolectric.buildActivity(ViewWAMediaActivity::class.java, opened).setup().get()
        assertEquals(View.VISIBLE, viewer.binding.photoView.visibility)
        val saved = File(AppUtils.createDcimFolder(app.getString(R.string.app_name)), "Whatsapp Status/one.jpg")
        viewer.binding.downloadButton.performClick()
        idleUntil { saved.exists() }
        assertArrayEquals(File(folder, "one.jpg").readBytes(), saved.readBytes())
    }
}
