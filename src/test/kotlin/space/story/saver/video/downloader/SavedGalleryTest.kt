/*
 * Checks the saved-files gallery reached from MainActivity's options item. Without the media read
 * permissions, the item asks for them, and after a refusal a dialog button leads to the app's
 * settings page. With the permissions granted, the gallery lists the media files written to
 * Downloads/<app name>/, opens one, and deletes a selection. galleryIcon builds MainActivity and
 * selects the item. The second test then builds SavedGalleryActivity from the intent that call
 * recorded.
 */
package space.story.saver.video.downloader

import android.Manifest
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Environment
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import space.story.saver.video.downloader.waSaver.WAMediaItem
import java.io.File

/** The toolbar's gallery icon, behind the media permission, lists Downloads/<app name>/. */
@RunWith(RobolectricTestRunner::class)
class SavedGalleryTest {
    /**
     * Runs in the constructor, before the fields below are set up, and is the same helper the
     * other storage tests call.
     */
    init { deviceStorage() }

    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Passes a menu item with a fixed id straight to onOptionsItemSelected, without inflating or
     * tapping the toolbar. Callers read what it started from the returned activity's shadow.
     */
    private fun galleryIcon(): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java).setup().get().apply { onOptionsItemSelected(RoboMenuItem(2131362153)) }

    @Test
    fun withoutTheMediaPermissionTheIconAsksForItAndARefusalOffersTheSettings() {
        val main = galleryIcon()
        // Robolectric records a permission request as a started activity with this action.
        val request = shadowOf(main).nextStartedActivity
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", request.action)
        val asked = shadowOf(main).lastRequestedPermission
        assertTrue(Manifest.permission.READ_MEDIA_IMAGES in asked.requestedPermissions)

        // Denies each permission that was asked, one result per requested name, so the refusal
        // path runs however many were requested.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        // btnPositive on the dialog shown after the refusal is the way into the app's settings.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnPositive).performClick()
        val settings = shadowOf(main).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        // The settings intent points at this app through a "package:" URI.
        assertEquals("package:" + app.packageName, settings.dataString)
    }

    @Test
    fun listsOpensAndDeletesASelection() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
        val folder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), app.getString(R.string.app_name))
        folder.mkdirs()
        // Three media files and one text file. notes.txt must be left out of the list and must
        // survive the delete, as the last assertion checks.
        for (name in listOf("post.jpg", "reel.mp4", "song.mp3", "notes.txt")) File(folder, name).writeBytes(byteArrayOf(1))

        val gallery = Robolectric.buildActivity(SavedGalleryActivity::class.java, shadowOf(galleryIcon()).nextStartedActivity).setup().get()
        // Idling lets the folder scan posted during setup deliver its items to the adapter.
        shadowOf(Looper.getMainLooper()).idle()
        val titles = { gallery.adapter.items.map { (it as WAMediaItem).title } }
        // Sorted because the test does not depend on the order of the listing.
        assertEquals(listOf("post.jpg", "reel.mp4", "song.mp3"), titles().sorted())

        val list = gallery.binding.c as androidx.recyclerview.widget.RecyclerView
        // The RecyclerView creates view holders only after a measure and a layout. Without them,
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // Looks up the position from the current titles on every call, so the lookup does not
        // depend on a fixed position.
        val card = { name: String -> list.findViewHolderForAdapterPosition(titles().indexOf(name))!!.itemView }
        card("post.jpg").performClick()
        val opened = shadowOf(gallery).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        // The viewer receives a content URI, not a file path.
        assertEquals("content", opened.data!!.scheme)
        assertEquals("image/*", opened.type)

        // The long press starts selection mode, so the next tap adds song.mp3 to the selection
        // instead of opening it.
        card("post.jpg").performLongClick()
        card("song.mp3").performClick()
        gallery.actionMode!!.menu.performIdentifierAction(R.id.action_delete, 0)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("reel.mp4"), titles())
        // Only the two selected files are removed from disk. reel.mp4 and notes.txt remain.
        assertEquals(listOf("notes.txt", "reel.mp4"), folder.list()!!.sorted())
    }
}
