/*
 * Drives the profile-picture flow under Robolectric. The open helper writes a solid-colour 900x600
 * PNG, starts the create screen and answers each screen it starts for a result with that file. It
 * then builds the result screen from the intent the create screen launched and waits until its
 * image is set. The save helper taps save and waits for the viewer intent, whose path extra names
 * the written file. The tests check the folder that file lands in and sample its pixels to tell
 * frame, background and photo apart. The main looper moves only when these helpers idle it.
 */
package space.story.saver.video.downloader

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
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
import org.robolectric.annotation.GraphicsMode
import space.story.saver.video.downloader.imageeditor.ImageViewActivity
import java.io.File
import java.time.Duration

/** Profile-picture maker: pick (the picker the config names) -> square crop -> result screen -> save -> viewer. */
@RunWith(RobolectricTestRunner::class)
class DpCreateActivityTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val photo = Color.rgb(30, 90, 200)

    companion object {
        /** Runs the activity [activity] started for a result (the system picker answers with [picked]) and hands its result back. */
        fun answer(activity: Activity, picked: Uri) {
            val request = shadowOf(activity).nextStartedActivityForResult
            // Popping this start here means the nextStartedActivity call in open, made after both
            // answers, returns the result screen's start rather than this one.
            shadowOf(activity).nextStartedActivity // the same start, from the list of all starts
            // An intent with no component is an implicit one, such as the system picker, which
            // Robolectric has no activity for, so the picked Uri goes straight back as RESULT_OK
            // data.
            if (request.intent.component == null) return shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(picked))
            @Suppress("UNCHECKED_CAST")
            val started = Robolectric.buildActivity(Class.forName(request.intent.component!!.className) as Class<Activity>, Intent(request.intent).setData(picked)).create().get()
            shadowOf(activity).receiveResult(request.intent, shadowOf(started).resultCode, shadowOf(started).resultIntent)
        }
    }

    /** Picks a picture of one [colour], crops it and opens the result screen once the picture shows. */
    private fun open(colour: Int = Color.TRANSPARENT): DpResultActivity {
        deviceStorage()
        shadowOf(app).grantPermissions(*AppUtils.requiredStoragePermissions)
        val picture = File(app.getExternalFilesDir(null), "in.png")
        // The picture is wider than tall, so a square crop must cut it. The pixel tests pass a
        // solid blue so that the photo's pixels differ from the frame and the background.
        picture.outputStream().use { Bitmap.createBitmap(900, 600, Bitmap.Config.ARGB_8888).apply { eraseColor(colour) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val create = Robolectric.buildActivity(DpCreateActivity::class.java).setup().get()
        create.binding.selectImageBtn.performClick()
        // Tapping select leads to two result requests, the picker and then the crop step, and each
        // is answered with the same file Uri.
        answer(create, Uri.fromFile(picture))
        answer(create, Uri.fromFile(picture))
        // The result screen is built from the very intent the create screen started, so it
        // receives that intent's extras and data.
        val result = Robolectric.buildActivity(DpResultActivity::class.java, shadowOf(create).nextStartedActivity).setup().get()
        until("picture not shown") { result.binding.imageView.drawable != null }
        return result
    }

    private fun until(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        // Each round idles the main looper by 250 ms of virtual time so posted and delayed work
        // runs, then sleeps 20 ms of real time for work on other threads. check throws
        // IllegalStateException with the given message once 20 real seconds have passed.
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { what }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            Thread.sleep(20)
        }
    }

    /** Taps save and returns the viewer's start. */
    private fun save(result: DpResultActivity): Intent {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))   // a chosen frame's scale animation ends
        result.binding.saveButton.performClick()
        var viewer: Intent? = null
        // Each nextStartedActivity call removes a start from the queue, so the loop keeps the
        // first non-null one, which is the viewer's start once saving finishes.
        until("not saved") { shadowOf(result).nextStartedActivity.also { viewer = it } != null }
        return viewer!!
    }

    @Test
    fun pickedPictureIsCroppedFramedAndSaved() {
        val viewer = save(open())
        assertEquals(ImageViewActivity::class.java.name, viewer.component!!.className)
        val saved = File(viewer.getStringExtra("path")!!)
        // The expected folder is Download/<app name>/DP Creator, with the app name read from the
        // string resource rather than written out.
        assertEquals(File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), app.getString(R.string.app_name) + "/DP Creator"), saved.parentFile)
        assertTrue(saved.length() > 0)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun chosenFrameShowsThePhotoInside() {
        val result = open(photo)
        result.binding.frame5ImageView.performClick()
        val saved = BitmapFactory.decodeFile(save(result).getStringExtra("path"))
        // The frame drawable's top-left pixel must match the saved picture 2 pixels in from the
        // left edge at half height, so the frame is drawn at the border, while the centre must
        // stay the photo's colour.
        assertEquals(BitmapFactory.decodeResource(app.resources, R.drawable.frame_5).getPixel(0, 0), saved.getPixel(2, saved.height / 2))
        assertEquals(photo, saved.getPixel(saved.width / 2, saved.height / 2))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun noFrameAndNoBadgeSaveThePlainPhoto() {
        val result = open(photo)
        // After frame 5 and badge 1 are picked, moreVertImageView and informationImageView are
        // tapped. The test then expects no badge drawable and a saved picture with neither frame
        // nor badge.
        result.binding.frame5ImageView.performClick()
        result.binding.moreVertImageView.performClick()
        result.binding.badge1ImageView.performClick()
        result.binding.informationImageView.performClick()
        assertEquals(null, result.binding.fiftySevenImageView.drawable)
        val saved = BitmapFactory.decodeFile(save(result).getStringExtra("path"))
        assertEquals(app.getColor(R.color.store_text_color), saved.getPixel(2, saved.height / 2))   // the background round the photo
        assertEquals(photo, saved.getPixel(saved.width / 2, saved.height / 2))
    }

    @Test
    fun tappingThePhotoOpensThePicker() {
        val result = open()
        // Tapping cancelIcon on the result screen must start a picker for a result again. Only the
        // intent's action is checked.
        result.binding.cancelIcon.performClick()
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(result).nextStartedActivityForResult.intent.action)
    }
}
