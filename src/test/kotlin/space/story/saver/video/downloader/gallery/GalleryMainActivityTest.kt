/*
 * Tests GalleryMainActivity against a content provider registered under MediaStore's authority, so
 * every image query the activity makes gets the provider's fixed cursor rows. gallery() marks
 * external storage as mounted, registers the provider, builds the activity and idles until the
 * bucket list has an adapter. Picking goes bucket first, then picture, and the result intent
 * carries the chosen paths. A second provider adds a row with no file path, which the activity
 * must leave out.
 */
package space.story.saver.video.downloader.gallery

import android.app.Activity
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment

/** The gallery picker: MediaStore's images by bucket; a bucket, then a picture, is returned as the selection. */
@RunWith(RobolectricTestRunner::class)
class GalleryMainActivityTest {
    /**
     * Open so that ImagesOneWithoutPath can reuse its stubs; query ignores its arguments and gives
     * two images, each in its own bucket.
     */
    open class Images : android.content.ContentProvider() {
        override fun onCreate() = true
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: android.content.ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: android.content.ContentValues?, s: String?, a: Array<out String>?) = 0
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) =
            MatrixCursor(arrayOf("_data", "_id", MediaStore.Images.Media.BUCKET_DISPLAY_NAME)).apply {
                addRow(arrayOf("/sdcard/Camera/a.jpg", 1, "Camera")); addRow(arrayOf("/sdcard/Pictures/b.jpg", 2, "Pictures"))
            }
    }

    class ImagesOneWithoutPath : Images() {
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) =
            MatrixCursor(arrayOf("_data", "_id", MediaStore.Images.Media.BUCKET_DISPLAY_NAME)).apply {
                // A row with a null _data column in its own bucket, Cloud; expecting one bucket
                // proves that row is dropped.
                addRow(arrayOf(null, 3, "Cloud")); addRow(arrayOf("/sdcard/Camera/a.jpg", 1, "Camera"))
            }
    }

    private fun <T> RecyclerView.holderAt(position: Int): T {
        // Holders only exist after measure and layout, so the list is given a fixed 1080 × 2000
        // size.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 2000)
        // The cast is unchecked, so a wrong holder type fails only where the result is used.
        @Suppress("UNCHECKED_CAST")
        return findViewHolderForAdapterPosition(position) as T
    }

    /** Opens the gallery on [provider]'s images and waits until its bucket list is filled. */
    private fun gallery(provider: Class<out android.content.ContentProvider>, intent: Intent = Intent()): GalleryMainActivity {
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED)
        Robolectric.setupContentProvider(provider, MediaStore.AUTHORITY)
        val gallery = Robolectric.buildActivity(GalleryMainActivity::class.java, intent).setup().get()
        // Waits up to 10 s; check throws IllegalStateException with "no buckets" once the deadline
        // passes.
        val deadline = System.currentTimeMillis() + 10_000
        while (gallery.binding.bucketList.adapter == null) {
            check(System.currentTimeMillis() < deadline) { "no buckets" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return gallery
    }

    @Test
    fun pickedPictureOfABucketIsReturned() {
        val gallery = gallery(Images::class.java, Intent().putExtra("selectImages", 1))
        assertEquals(2, gallery.binding.bucketList.adapter!!.itemCount)
        // Bucket position 1 is Pictures, whose only image is b.jpg, so the picked card 0 must
        // return that path.
        gallery.binding.bucketList.holderAt<GalleryItemHolder>(1).binding.itemLayout.performClick()
        gallery.binding.imageList.holderAt<GalleryCardHolder>(0).binding.itemLayout.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).resultCode)
        assertEquals(arrayListOf("/sdcard/Pictures/b.jpg"), shadowOf(gallery).resultIntent.getSerializableExtra("SelectedImageList"))
    }

    @Test
    fun anImageWithoutPathIsLeftOut() {
        val gallery = gallery(ImagesOneWithoutPath::class.java)
        assertEquals(1, gallery.binding.bucketList.adapter!!.itemCount)
    }
}
