package core

import android.content.SharedPreferences
import space.story.saver.video.downloader.MyApplication
import space.story.saver.video.downloader.helperClasses.AppSettings

/**
 * The update model: the remote config's details (stored in "MySharedPref" by
 * ConfigCompleteListener and read into AppSettings) under the names its callers use.
 */
object UpdateModel {
    private val s: AppSettings get() = MyApplication.helper
    private val sp: SharedPreferences get() = MyApplication.preferences

    /** The remote version code; AppSettings.verCode is this build's own (41). */
    fun getVersionCode(): Int = sp.getInt("verCode", s.verCode)
    fun isUpdateRequired(): Boolean = getVersionCode() > s.verCode
    fun getUpdateInfo(): String = s.id
    fun getPackageId(): String = s.id
    fun getTitle(): String = s.title
    fun getButtonText(): String = s.action
    fun getMessage(): String = s.texts
    fun getAppTitle(): String = s.actionBarText
    fun getToolbarTitle(): String = s.actionBarText
    fun getTitleText(): String = s.actionBarText
    fun appName(): String = s.actionBarText
    val exitLayoutType: Int get() = s.exitDesign
    val isAdsStatus: Boolean get() = sp.getBoolean("adsStatus", false)
    fun isAdEnabled(): Boolean = isAdsStatus
    /** Interstitials through the alternative ad flow (a0_2.u) instead of a0_2.n. */
    fun useAltAdFlow(): Boolean = sp.getBoolean("useAltAdFlow", false)
    /** Native promos inside the downloads grid. */
    fun isEnabled(): Boolean = s.nativeDownloads
    fun isInstagramEnabled(): Boolean = s.isShowInstaLogin
    fun isLoginEnabled(): Boolean = s.isShowInstaLogin
    fun isLikedPostsEnabled(): Boolean = s.isShowInstaLogin
    fun useSystemPicker(): Boolean = !s.useCusGallery
    fun isSystemPickerEnabled(): Boolean = useSystemPicker()
    val userAgent: String get() = s.userAgent1
    fun userAgent(): String = s.userAgent1
    fun isHowToUseEnabled(): Boolean = s.isShowExtraIntro
    fun isSelectCountryEnabled(): Boolean = s.isShowExtraCountry
    fun isSelectMusicEnabled(): Boolean = s.isShowExtraMusic
    fun isSelectCategoryEnabled(): Boolean = s.isShowExtraDownload
    fun isSelectWatchCategoryEnabled(): Boolean = s.isShowExtraWatch
}

fun getAppInstance(): MyApplication = MyApplication.instance2

fun getUpdateModel(): UpdateModel = UpdateModel
