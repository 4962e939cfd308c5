package apputil

import android.content.Context
import space.story.saver.video.downloader.MyApplication

/** The application and its "MySharedPref" preferences, for ApiKeys and the cookie callback. */
object CommonUtils {
    @JvmStatic
    fun getAppInstance(): MyApplication = MyApplication.getInstance()

    @JvmStatic
    fun getPreferences() = getAppInstance().getSharedPreferences("MySharedPref", Context.MODE_PRIVATE)
}
