package space.story.saver.video.downloader

import android.os.Environment
import androidx.core.content.FileProvider
import org.robolectric.shadows.ShadowEnvironment

/**
 * The storage as a device lays it out, for a test's start: Robolectric puts the public folders (Download, DCIM)
 * outside the external storage root that FileProvider's external-path serves, and FileProvider keeps the roots it
 * read once per process, while each test has folders of its own.
 */
fun deviceStorage() {
    ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).parentFile!!.toPath())
    (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
}
