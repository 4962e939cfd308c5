package space.story.saver.video.downloader

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import space.story.saver.video.downloader.imageeditor.ImageViewActivity
import java.io.File

/** Profile-picture maker: pick (the picker the config names) -> square crop -> result screen -> save -> viewer. */
@RunWith(RobolectricTestRunner::class)
class DpCreateActivityTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    companion object {
        /** Runs the activity [activity] started for a result (the system picker answers with [picked]) and hands its result back. */
        fun answer(activity: Activity, picked: Uri) {
            val request = shadowOf(activity).nextStartedActivityForResult
            shadowOf(activity).nextStartedActivity // the same start, from the list of all starts
            if (request.intent.component == null) return shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(picked))
            @Suppress("UNCHECKED_CAST")
            val started = Robolectric.buildActivity(Class.forName(request.intent.component!!.className) as Class<Activity>, Intent(request.intent).setData(picked)).create().get()
            shadowOf(activity).receiveResult(request.intent, shadowOf(started).resultCode, shadowOf(started).resultIntent)
        }
    }

    @Test
    fun pickedPictureIsCroppedFramedAndSaved() {
        deviceStorage()
        shadowOf(app).grantPermissions(*AppUtils.requiredStoragePermissions)
        val picture = File(app.getExternalFilesDir(null), "in.png")
        picture.outputStream().use { Bitmap.createBitmap(900, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val create = Robolectric.buildActivity(DpCreateActivity::class.java).setup().get()
        create.binding.selectImageBtn.performClick()
        answer(create, Uri.fromFile(picture))
        answer(create, Uri.fromFile(picture))
        val result = Robolectric.buildActivity(DpResultActivity::class.java, shadowOf(create).nextStartedActivity).setup().get()

        result.binding.saveButton.performClick()
        val deadline = System.currentTimeMillis() + 20_000
        var viewer: Intent? = null
        while (viewer == null) {
            check(System.currentTimeMillis() < deadline) { "not saved" }
            shadowOf(Looper.getMainLooper()).idle()
            viewer = shadowOf(result).nextStartedActivity
            Thread.sleep(20)
        }
        assertEquals(ImageViewActivity::class.java.name, viewer.component!!.className)
        val saved = File(viewer.getStringExtra("path")!!)
        assertEquals(File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), app.getString(R.string.app_name) + "/DP Creator"), saved.parentFile)
        assertTrue(saved.length() > 0)
    }
}
