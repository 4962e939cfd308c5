/*
 * Application subclass that loads the native "makerLib" library when it is constructed, then in
 * onCreate stores itself and the "MySharedPref" preferences in companion fields. Startup then
 * records whether the Play Store installed the app and launches StartupWork on the IO dispatcher.
 * It also starts a Firebase Remote Config fetch with JSON defaults, configures PRDownloader and
 * loads data for two WhatsApp package names. The companion offers many aliases for the same
 * instance, context, preferences and UpdateModel, and all of them depend on onCreate having run
 * first. The Boolean flags hold no logic in this class and are only plain mutable state.
 */
package space.story.saver.video.downloader

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import base.BaseApplication
import com.downloader.PRDownloader
import com.downloader.PRDownloaderConfig
import com.google.crypto.tink.shaded.protobuf.a0_2
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import common.ConfigCompleteListener
import compat.ContextInstaller
import config.RemoteConfigHolder
import core.UpdateModel
import keys.KeyProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import space.story.saver.video.downloader.helperClasses.AppSettings
import startup.LibraryInitializer

class MyApplication : BaseApplication() {
    /**
     * None of these nine flags is read or changed inside this class.
     */
    var isLoadingAd: Boolean = false
    var isAdLoaded: Boolean = false
    var isAdDismissed: Boolean = false
    var isShowingAd: Boolean = false
    var saveFlag: Boolean = false
    var downloadStarted: Boolean = false
    var isDownloading: Boolean = false
    var loginChanged: Boolean = false
    var needsRefresh: Boolean = false
    /**
     * These getters are recomputed on every read, and the three preference ones default to false
     * when their key is absent.
     */
    val isAllowed: Boolean get() = UpdateModel.useSystemPicker()
    val showUpdateDialog: Boolean get() = preferences.getBoolean("showUpdateDialog", false)
    val forceUpdate: Boolean get() = preferences.getBoolean("forceUpdate", false)
    val showExitToast: Boolean get() = preferences.getBoolean("showExitToast", false)

    fun updateModel(): UpdateModel = UpdateModel

    /**
     * Runs during construction, before attachBaseContext and onCreate. If the library can't be
     * loaded, System.loadLibrary throws and the process fails to start.
     */
    init {
        System.loadLibrary("makerLib")
    }

    override fun onCreate() {
        super.onCreate()

        // Assigned first, so the companion accessors work for all code that runs after this line.
        instance2 = this
        preferences = getSharedPreferences("MySharedPref", MODE_PRIVATE)
        var installerPackageName: String? = ""
        val packageName = this.packageName
        // API 30 and above use getInstallSourceInfo, and older versions use
        // getInstallerPackageName. Either can give null.
        try {
            installerPackageName =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) packageManager.getInstallSourceInfo(
                    packageName
                ).installingPackageName
                else packageManager.getInstallerPackageName(packageName)
        } catch (t: Throwable) {
            // The original throwable isn't attached. Only a fixed message is recorded, and the
            // name keeps its initial value.
            FirebaseCrashlytics.getInstance().recordException(Exception("Installer package info error"))
        }
        // A null name or one that differs in case compares as false.
        a0_2.e = installerPackageName.equals("com.android.vending", false)
        helper = AppSettings()
        // The work runs in GlobalScope, so it isn't tied to any lifecycle and runs alongside the
        // rest of onCreate.
        GlobalScope.launch(Dispatchers.IO, block = StartupWork(this, null))

        cachedValue = KeyProvider.getInstance().getCachedValue()

        val configHolder = RemoteConfigHolder()
        // The holder gets its context now, but its remoteConfig is assigned only after the fetch
        // has been started.
        configHolder.context = this

        // The single key "details_json" supplies the JSON that is used until a fetched value has
        // been activated.
        val defaultsMap = hashMapOf(
            "details_json" to "{\"details\":{\"verCode\":8,\"rateDesign\":1,\"nativeDesign\":1,\"nativeSmallDesign\":1, \"bigNative\":\"NATIVE\", \"exitDesign\":2, \"showRate\":true, \"advanceTools\":true, \"theme\":\"AUTO\", \"showHowTo\":false,\n    \"autoCreditAdd\": true,\n    \"notificationShowing\": false,\n    \"webClass\": \"._aa-b\",\n    \"actionBarText\": \"Video Saver\",\"title\":\"Update available!\",\"action\":\"UPDATE NOW\",\"id\":\"space.story.saver.video.downloader\",\"texts\":\"Update your app from the Play Store now to enjoy latest features and improvements.\",\n            \"userAgent1\":\"SW5zdGFncmFtIDI0MS4xLjAuMTguMTE0IEFuZHJvaWQgKDMxLzEyOyA0MjBkcGk7IDEwODB4MjMxMjsgc2Ftc3VuZzsgU00tRzc4MEY7IHI4czsgZXh5bm9zOTkwOyBlbl9VUzsp\",\n            \"userAgent2\":\"TW96aWxsYS81LjAgKFdpbmRvd3MgTlQgNi4xOyBXT1c2NDsgcnY6MjMuMCkgR2Vja28vMjAxMDAxMDEgRmlyZWZveC8yMy4w\",\n            \"userAgent3\":\"TW96aWxsYS81LjAgKExpbnV4OyBBbmRyb2lkIDguMDsgUGl4ZWwgMiBCdWlsZC9PUEQzLjE3MDgxNi4wMTIpIEFwcGxlV2ViS2l0LzUzNy4zNiAoS0hUTUwsIGxpa2UgR2Vja28pIENocm9tZS85Ni4wLjQ2NjQuMTEwIE1vYmlsZSBTYWZhcmkvNTM3LjM2\",\n            \"banner\":\"LzIxNzUzMzI0MDMwLDIyNzk5MjE4NTAxL3NwYWNlLnZpZGVvc2F2ZXIuaW5zdGFnb29kX0Jhbm5lcg==\",\n            \"inter\":\"LzIxNzUzMzI0MDMwLDIyNzk5MjE4NTAxL3NwYWNlLnZpZGVvc2F2ZXIuaW5zdGFnb29kX0ludGVyc3RpdGlhbA==\",\n            \"rewarded\":\"LzIxNzUzMzI0MDMwLDIyNzk5MjE4NTAxL3NwYWNlLnZpZGVvc2F2ZXIuaW5zdGFnb29kX1Jld2FyZGVk\",\n            \"native\":\"LzIxNzUzMzI0MDMwLDIyNzk5MjE4NTAxL3NwYWNlLnZpZGVvc2F2ZXIuaW5zdGFnb29kX05hdGl2ZQ==\",\n            \"native_small\":\"LzIxNzUzMzI0MDMwLDIyNzk5MjE4NTAxL3NwYWNlLnZpZGVvc2F2ZXIuaW5zdGFnb29kX05hdGl2ZQ==\",\n            \"appopen\":\"LzIxNzUzMzI0MDMwLDIyNzk5MjE4NTAxL3NwYWNlLnZpZGVvc2F2ZXIuaW5zdGFnb29kX0FwcE9wZW4=\",\n            \"rectangle\":\"LzIxNzUzMzI0MDMwLDIyNzk5MjE4NTAxL3NwYWNlLnZpZGVvc2F2ZXIuaW5zdGFnb29kX1JlY3RhbmdsZQ==\"}}"
        )

        val remoteConfig = FirebaseRemoteConfig.getInstance()
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(60)
            .build()
        remoteConfig.setConfigSettingsAsync(configSettings)
        remoteConfig.setDefaultsAsync(defaultsMap)
        // addOnCompleteListener runs ConfigCompleteListener on both success and failure of the
        // asynchronous fetch.
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener(ConfigCompleteListener(configHolder, this, remoteConfig))
        configHolder.remoteConfig = remoteConfig

        a0_2.t(this, KeyProvider.getInstance().getClientId())

        // PRDownloader with 30 s timeouts and its download database enabled
        var config = PRDownloaderConfig.newBuilder().apply {
            // Both timeouts are given in milliseconds, so 30000 is 30 seconds.
            setReadTimeout(30000)
            setConnectTimeout(30000)
            setDatabaseEnabled(true)
        }.build()
        PRDownloader.initialize(applicationContext, config)

        // Any Exception from the initializer is swallowed, so startup continues without it.
        try {
            LibraryInitializer.initialize()
        } catch (e: Exception) {
        }
        a0_2.c = MoreUtil.loadPackageData(applicationContext, "com.whatsapp")
        a0_2.d = MoreUtil.loadPackageData(applicationContext, "com.whatsapp.w4b")

    }

    /**
     * This runs before onCreate, and the installer receives the context only after super has
     * attached the base.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        ContextInstaller.install(this, false)
    }

    companion object {
        /**
         * These lateinit fields are set in onCreate, and reading them before that throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance2: MyApplication

        @SuppressLint("StaticFieldLeak")
        lateinit var helper: AppSettings
        lateinit var preferences: SharedPreferences
        var cachedValue: String = ""

        @JvmStatic fun getInstance(): MyApplication = instance2
        @get:JvmName("instanceField") val instance: MyApplication get() = instance2
        val mInstance: MyApplication get() = instance2
        @JvmStatic fun getAppContext(): Context = instance2
        @get:JvmName("appContextField") val appContext: Context get() = instance2
        val sharedPreferences: SharedPreferences get() = preferences
        @JvmStatic fun getUpdateModel(): UpdateModel = UpdateModel
        @get:JvmName("updateModelField") val updateModel: UpdateModel get() = UpdateModel
        @JvmStatic fun getAppConfig(): UpdateModel = UpdateModel
        val config: UpdateModel get() = UpdateModel
        /**
         * Reads helper on every call, so it needs the AppSettings created in onCreate.
         */
        val userAgent: String get() = helper.userAgent1

        /** Called by the exit screen before the task finishes; nothing is held across an exit. */
        @JvmStatic fun onAppExit() {}
    }
}
