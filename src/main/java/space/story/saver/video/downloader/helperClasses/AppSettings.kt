/*
 * Loads app options from the private preferences file "MySharedPref" into mutable properties,
 * once, while the constructor runs. Each property takes the value stored under the key of the same
 * name, or a hard-coded default when that key is absent. Nothing here writes back to the
 * preferences, so assigning a property changes only this object, and an instance built later reads
 * the stored values again. The application singleton must already exist before construction,
 * because the init block gets the preferences from it.
 */
package space.story.saver.video.downloader.helperClasses

import android.content.Context
import android.content.SharedPreferences

import java.io.Serializable

import space.story.saver.video.downloader.MyApplication
import space.story.saver.video.downloader.R

class AppSettings : Serializable {
    private val context: MyApplication
    private var sp: SharedPreferences
    /**
     * Unlike the other options, this is not read from preferences; init sets it to the fixed value
     * 41.
     */
    var verCode: Int
    var rateDesign: Int
    var nativeDesign: Int
    var nativeSmallDesign: Int
    var bigNative: String
    var exitDesign: Int
    var showRate: Boolean
    var advanceTools: Boolean
    var theme: String
    var autoCreditAdd: Boolean
    var useCusGallery: Boolean
    var notificationShowing: Boolean
    var nativeDownloads: Boolean
    var fastReels: Boolean
    var webClass: String
    var actionBarText: String
    var title: String
    var action: String
    var id: String
    var texts: String
    /**
     * Starts false and can only become true through markWebUrlFromServer, since the setter is
     * private and nothing here resets it.
     */
    var isWebUrlFromServer = false
        private set

    fun markWebUrlFromServer() {
        isWebUrlFromServer = true
    }

    var isShowInstaLogin: Boolean
    var isShowWebUrl: Boolean
    var isShowIntro: Boolean
    var webUrl: String
    var userAgent1: String
    var userAgent2: String
    var userAgent3: String
    var isShowExtraIntro: Boolean
    var isShowExtraCountry: Boolean
    var isShowExtraMusic: Boolean
    var isShowExtraDownload: Boolean
    var isShowExtraWatch: Boolean

    init {
        context = MyApplication.getInstance()
        sp = context.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE)
        verCode = 41
        rateDesign = sp.getInt("rateDesign", 2)
        nativeDesign = sp.getInt("nativeDesign", 1)
        nativeSmallDesign = sp.getInt("nativeSmallDesign", 1)
        // getString returns a nullable String, and toString turns a stored null into the text
        // "null" rather than failing.
        bigNative = sp.getString("bigNative", "NATIVE").toString()
        exitDesign = sp.getInt("exitDesign", 1)
        showRate = sp.getBoolean("showRate", true)
        advanceTools = sp.getBoolean("advanceTools", false)
        theme = sp.getString("theme", "AUTO").toString()
        autoCreditAdd = sp.getBoolean("autoCreditAdd", false)
        useCusGallery = sp.getBoolean("useCusGallery", false)
        notificationShowing = sp.getBoolean("notificationShowing", true)
        nativeDownloads = sp.getBoolean("nativeDownloads", true)
        fastReels = sp.getBoolean("fastReels", false)
        webClass = sp.getString("webClass", "._aa-b").toString()
        actionBarText =
            sp.getString("actionBarText", context.getString(R.string.app_name)).toString()
        title = sp.getString("title", "Update available!").toString()
        action = sp.getString("action", "UPDATE NOW").toString()
        id = sp.getString("id", "space.story.saver.video.downloader").toString()
        texts = sp.getString(
            "texts",
            "Update your app from the Play Store now to enjoy latest features and improvements."
        ).toString()
        isShowInstaLogin = sp.getBoolean("isShowInstaLogin", true)
        isShowWebUrl = sp.getBoolean("isShowWebUrl", false)
        isShowIntro = sp.getBoolean("isShowIntro", false)
        // The web URL defaults to a fixed search page until a stored value replaces it.
        webUrl = sp.getString("webUrl", "https://www.google.com/").toString()
        // The three user-agent strings default to different client identities.
        userAgent1 = sp.getString(
            "userAgent1",
            "Instagram 241.1.0.18.114 Android (31/12; 420dpi; 1080x2312; samsung; SM-G780F; r8s; exynos990; en_US;)"
        ).toString()
        userAgent2 = sp.getString(
            "userAgent2",
            "Mozilla/5.0 (Windows NT 6.1; WOW64; rv:23.0) Gecko/20100101 Firefox/23.0"
        ).toString()
        userAgent3 = sp.getString(
            "userAgent3",
            "Mozilla/5.0 (Linux; Android 8.0; Pixel 2 Build/OPD3.170816.012) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/96.0.4664.110 Mobile Safari/537.36"
        ).toString()
        // All five "extra" switches default to true, so each section shows unless a stored false
        // turns it off.
        isShowExtraIntro = sp.getBoolean("isShowExtraIntro", true)
        isShowExtraCountry = sp.getBoolean("isShowExtraCountry", true)
        isShowExtraMusic = sp.getBoolean("isShowExtraMusic", true)
        isShowExtraDownload = sp.getBoolean("isShowExtraDownload", true)
        isShowExtraWatch = sp.getBoolean("isShowExtraWatch", true)
    }
}
