/*
 * Checks MainActivity's last page, the download history. mainOnHistory clears the Room table,
 * writes the same three named files into the app's Downloads folder and a row for each, opens that
 * page and waits for three items. Helpers measure and lay out the RecyclerView by hand so that
 * view holders exist, find a card by the username before the first underscore of its saved name,
 * and tap rows in the latest dialog by their text. One test covers sort orders, grid span,
 * opening, sharing, copying, handing off to another app and deleting; the other covers a row whose
 * file is gone and a confirmed multi-select delete.
 */
package space.story.saver.video.downloader.fragment

import android.app.Application
import android.content.ClipboardManager
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import androidx.test.core.app.ApplicationProvider
import app.data.insert.DownloadedData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import space.story.saver.video.downloader.MainActivity
import space.story.saver.video.downloader.R
import space.story.saver.video.downloader.ViewMediaActivity
import space.story.saver.video.downloader.roomDatabase.DataDatabase
import java.io.File
import space.story.saver.video.downloader.deviceStorage

/** MainActivity's last page lists the saved downloads (two images, one video). */
@RunWith(RobolectricTestRunner::class)
class HistoryFragmentTest {
    /**
     * Kotlin runs init blocks and property initialisers in declaration order, so deviceStorage
     * runs before the external-storage folder below is built.
     */
    init { deviceStorage() }

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val folder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), app.getString(R.string.app_name))
    /**
     * Names are username_timestamp_kind; substringBefore('_') gives bob, ann and cat, and the
     * timestamps rise in that order, so bob is oldest and cat newest.
     */
    private val names = listOf("bob_1700000000001_image.jpg", "ann_1700000000002_video.mp4", "cat_1700000000003_image.jpg")

    /**
     * Up to 250 rounds of 20 ms, about 5 s; return leaves idleUntil itself because repeat is
     * inline, and a timeout does not fail, so callers assert afterwards.
     */
    private fun idleUntil(done: () -> Boolean) = repeat(250) { shadowOf(Looper.getMainLooper()).idle(); if (done()) return; Thread.sleep(20) }

    private fun history(main: MainActivity) = main.supportFragmentManager.fragments.filterIsInstance<HistoryFragment>().first()
    private fun shown(main: MainActivity) = history(main).historyDataAdapter.items.map { it.mediaSaved.substringBefore('_') }
    private fun list(main: MainActivity) = history(main).binding.mainView

    private fun card(main: MainActivity, name: String): View {
        // indexOfFirst gives -1 for an unknown name, so the holder lookup returns null and the !!
        // below throws.
        val position = history(main).historyDataAdapter.items.indexOfFirst { it.mediaSaved.startsWith(name) }
        // A 4000 px tall list lets every card be bound at once, so any position has a holder.
        list(main).measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list(main).layout(0, 0, 1080, 4000)
        return list(main).findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Opens the card's menu and taps the shown row that reads [text]. */
    private fun tap(main: MainActivity, name: String, text: String) {
        card(main, name).findViewById<View>(R.id.dl_thumbnail_overlay).performClick()
        val rows = ArrayList<View>()
        // FIND_VIEWS_WITH_TEXT matches ignoring case and also inside longer text, so "Repost" also
        // finds "Repost Video"; the exact-text filter on the next line picks the one wanted.
        ShadowDialog.getLatestDialog().window!!.decorView.findViewsWithText(rows, text, View.FIND_VIEWS_WITH_TEXT)
        (rows.single { (it as TextView).text.toString() == text }.parent as View).performClick()
    }

    private fun clip() = app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString()

    private fun sortBy(main: MainActivity, which: Int) {
        // The raw number is the options item id; the dialog it opens is taken as an AlertDialog,
        // and its list entry at position which is clicked.
        main.onOptionsItemSelected(RoboMenuItem(2131362846))
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, which, 0)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun mainOnHistory(): MainActivity {
        folder.mkdirs()
        // The database outlives a test, so all rows are deleted before seeding.
        val dao = DataDatabase.getDatabase(app).dataDao()
        runBlocking(Dispatchers.IO) {
            for (row in dao.getAll()) dao.deleteData(row)
            for (name in names) {
                // Each file holds its own name as bytes, so it exists and is not empty.
                File(folder, name).writeBytes(name.toByteArray())
                dao.insert(DownloadedData().apply { mediaSaved = name; mediaCaption = "about $name"; postUrl = "https://www.instagram.com/p/$name/" })
            }
        }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The history is the last page, at adapter count minus one.
        main.binding.viewPager.currentItem = main.binding.viewPager.adapter!!.count - 1
        idleUntil { main.supportFragmentManager.fragments.any { it is HistoryFragment && it.view != null && it.historyDataAdapter.items.size == 3 } }
        return main
    }

    @Test
    fun listsInEachSortOrderAndLayoutOpensSharesAndDeletes() {
        val main = mainOnHistory()
        // Worked orders: 0 gives names A to Z (ann bob cat), 1 gives Z to A, 2 gives newest first
        // by timestamp (cat ann bob), and 3 gives oldest first (bob ann cat).
        for ((which, order) in listOf(0 to "ann bob cat", 1 to "cat bob ann", 2 to "cat ann bob", 3 to "bob ann cat")) {
            sortBy(main, which)
            assertEquals(order, shown(main).joinToString(" "))
        }
        // Two option items switch the list's GridLayoutManager between two columns and one.
        main.onOptionsItemSelected(RoboMenuItem(2131362328))
        assertEquals(2, (list(main).layoutManager as GridLayoutManager).spanCount)
        main.onOptionsItemSelected(RoboMenuItem(2131362498))
        assertEquals(1, (list(main).layoutManager as GridLayoutManager).spanCount)

        // Each card opens ViewMediaActivity with MEDIA_URL set to the file's path.
        for (name in names) {
            card(main, name.substringBefore('_')).performClick()
            val opened = shadowOf(main).nextStartedActivity
            assertEquals(ViewMediaActivity::class.java.name, opened.component!!.className)
            assertEquals(File(folder, name).path, opened.getStringExtra("MEDIA_URL"))
        }

        tap(main, "bob", "Share")
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The shared stream is a content URI rather than a file path.
        assertEquals("content", share.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!.scheme)

        tap(main, "bob", "Copy Link")
        assertEquals("https://www.instagram.com/p/${names[0]}/", clip())
        tap(main, "bob", "Copy Caption")
        assertEquals("about ${names[0]}", clip())
        // Opening in the app and both reposts hand off to the com.instagram.android package, one
        // with ACTION_VIEW and two with ACTION_SEND.
        for ((name, row, action) in listOf(Triple("bob", "Open in App", Intent.ACTION_VIEW), Triple("bob", "Repost", Intent.ACTION_SEND), Triple("ann", "Repost Video", Intent.ACTION_SEND))) {
            tap(main, name, row)
            val opened = shadowOf(main).nextStartedActivity
            assertEquals(action to "com.instagram.android", opened.action to opened.`package`)
        }

        tap(main, "bob", "Delete")
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Runs main-looper tasks one at a time only until the dialog closes, so the check below
        // comes before the rest of the queue has run.
        while (confirm.isShowing) shadowOf(Looper.getMainLooper()).runOneTask()
        assertEquals(listOf("ann", "cat"), shown(main).sorted()) // at once, as the list is told of the removal
        idleUntil { history(main).historyDataAdapter.items.size == 2 }
        assertFalse(File(folder, names[0]).exists())

        // A fourth row with kind audio, inserted while the page is open, must show up without a
        // reload and offers Play Audio.
        val audio = File(folder, "dan_1700000000004_audio.mp3").apply { writeBytes(byteArrayOf(0)) }
        runBlocking(Dispatchers.IO) { DataDatabase.getDatabase(app).dataDao().insert(DownloadedData().apply { mediaSaved = audio.name }) }
        idleUntil { history(main).historyDataAdapter.items.size == 3 }
        tap(main, "dan", "Play Audio")
        assertEquals(audio.path, shadowOf(main).nextStartedActivity.getStringExtra("MEDIA_URL"))
    }

    @Test
    fun aGoneFileDropsItsRowAndASelectionIsDeletedAfterConfirming() {
        val main = mainOnHistory()
        // The cat file is deleted behind the page's back, so tapping its card finds no file.
        File(folder, names[2]).delete()
        card(main, "cat").performClick()
        assertEquals(2, history(main).historyDataAdapter.itemCount) // at once, as the list is told of the removal
        idleUntil { history(main).historyDataAdapter.items.size == 2 }
        assertEquals(listOf("ann", "bob"), shown(main).sorted())

        // A long click starts selection with ann, and a click adds bob; the delete action then
        // comes from the selection listener's menu.
        card(main, "ann").performLongClick()
        card(main, "bob").performClick()
        history(main).historyDataAdapter.listener!!.menu.performIdentifierAction(R.id.delete, 0)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil { history(main).historyDataAdapter.items.isEmpty() }
        assertEquals(0, history(main).historyDataAdapter.items.size)
        assertFalse(File(folder, names[0]).exists() || File(folder, names[1]).exists())
    }
}
