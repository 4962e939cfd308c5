/*
 * Feeds data messages to CustomFirebaseReceiver the way the messaging service would. One test
 * sends each message type plus an unrecognised one and checks that every message posts a
 * notification under its notificationId whose content intent opens SplashMainActivity. The other
 * hands the receiver a new token and waits for it to appear in TestServer's tokens file. The
 * receiver getter builds and creates a fresh service on every access.
 */
package space.story.saver.video.downloader.shell

import android.app.Application
import android.app.NotificationManager
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.os.Environment
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import java.io.ByteArrayOutputStream
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import replacement.TestServer
import space.story.saver.video.downloader.R
import space.story.saver.video.downloader.SplashMainActivity
import space.story.saver.video.downloader.notification.CustomFirebaseReceiver

/** Push messages through CustomFirebaseReceiver, and the token upload. */
@RunWith(RobolectricTestRunner::class)
class PushTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val receiver get() = Robolectric.buildService(CustomFirebaseReceiver::class.java).create().get()

    @Test
    fun eachMessageTypePostsANotificationOpeningTheSplash() {
        // A real 4 by 4 PNG, so types that load the image URL get decodable bytes.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        TestServer.serve { put("media/cdn.example/push/1.png", png.toByteArray()) }
        // TXT_BMP shows the newest saved .jpg; WA_STATUS needs WhatsApp installed
        val saved = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), app.getString(R.string.app_folder_name))
        // The folder is created first so that the .jpg write cannot fail on a missing parent.
        saved.mkdirs(); File(saved, "clip_17.jpg").writeBytes(png.toByteArray())
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.whatsapp" })
        // UNKNOWN sits among real types to check that an unrecognised type still posts a
        // notification.
        val types = listOf("UNKNOWN", "MSG_TXT", "IC_LAUNCHER", "TXT_IMG", "CALL_VIDEO", "JUST_TXT", "CALL_MISSED", "TXT_BMP", "WA_STATUS")
        types.forEachIndexed { i, type ->
            receiver.onMessageReceived(RemoteMessage.Builder("app@fcm.googleapis.com").setData(mapOf("type" to type, "title" to "T",
                "body" to "B", "notificationId" to "${i + 1}", "imageUrl" to "https://cdn.example/push/1.png")).build())
        }
        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        for (id in 1..types.size) {
            val posted = manager.getNotification(id)!!
            val opens = shadowOf(posted.contentIntent).savedIntent
            // The type is the assert message, so a failure names the message type that went wrong.
            assertEquals(types[id - 1], SplashMainActivity::class.java.name, opens.component!!.className)
        }
    }

    @Test
    fun newTokenReachesTheTokenServer() {
        // With no entries, serve() still returns the data directory that tokens.txt is read from.
        val data = TestServer.serve()
        receiver.onNewToken("token-42")
        val tokens = File(data, "tokens.txt")
        // The upload is not awaited by onNewToken, so the test polls every 100 ms for up to 10
        // seconds before the final assert.
        val until = System.currentTimeMillis() + 10000
        while (!(tokens.exists() && tokens.readText().contains("token-42")) && System.currentTimeMillis() < until) Thread.sleep(100)
        assertTrue(tokens.readText().contains("token-42"))
    }
}
