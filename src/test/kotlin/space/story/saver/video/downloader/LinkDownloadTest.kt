package space.story.saver.video.downloader

import android.os.Environment
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.google.android.material.card.MaterialCardView
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import replacement.ReplacementServer
import space.story.saver.video.downloader.helperClasses.InstagramDownloader
import java.io.File
import java.nio.file.Files
import kotlin.concurrent.thread
import kotlin.random.Random

/**
 * Draft (waits in pending/D until InstagramDownloader compiles). The carousel's first item goes through the
 * result card (PRDownloader), the second through MediaHelper.downloadFile (DownloadManager): under Robolectric that
 * needs a shadow of DownloadManager that fetches the request's URI into its destination. Needs the surefire argLine
 * -Djdk.net.hosts.file=target/replacement-server/hosts -Djavax.net.ssl.trustStore=target/replacement-server/truststore.p12
 * -Djavax.net.ssl.trustStorePassword=changeit.
 */
@RunWith(RobolectricTestRunner::class)
class LinkDownloadTest {
    companion object {
        private val data: File = Files.createTempDirectory("server-data").toFile()
        private val one = Random(1).nextBytes(3000)
        private val two = Random(2).nextBytes(5000)
        private lateinit var server: ReplacementServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            File(data, "posts").mkdirs()
            File(data, "media/scontent.cdninstagram.com/v").mkdirs()
            File(data, "media/scontent.cdninstagram.com/v/one.jpg").writeBytes(one)
            File(data, "media/scontent.cdninstagram.com/v/two.jpg").writeBytes(two)
            fun image(name: String) = """{"media_type":1,"image_versions2":{"candidates":[{"url":"https://scontent.cdninstagram.com/v/$name"}]}}"""
            File(data, "posts/ABC123.json").writeText(
                """{"id":"3001_17","code":"ABC123","media_type":8,"caption":{"text":"two images"},
                "user":{"pk":"17","username":"alice","full_name":"Alice","profile_pic_url":"https://scontent.cdninstagram.com/v/one.jpg"},
                "image_versions2":{"candidates":[{"url":"https://scontent.cdninstagram.com/v/one.jpg"}]},
                "carousel_media":[${image("one.jpg")},${image("two.jpg")}]}"""
            )
            server = ReplacementServer(data, File(System.getProperty("jdk.net.hosts.file")).parentFile).start()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    @Test
    fun loggedInPostLinkSavesBothImages() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.getSharedPreferences("MySharedPref", 0).edit().putString("cookie", "ds_user_id=17; sessionid=s").commit()
        val card = MaterialCardView(activity)
        thread { InstagramDownloader.download("https://www.instagram.com/p/ABC123/", activity, card, false) }.join()
        val folder = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
            activity.getString(R.string.app_name)
        )
        var saved = emptyList<File>()
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            saved = folder.listFiles { f -> f.name.endsWith(".jpg") }?.toList() ?: emptyList()
            if (saved.size == 2) break
            Thread.sleep(50)
        }
        assertEquals(setOf(one.toList(), two.toList()), saved.map { it.readBytes().toList() }.toSet())
    }
}
