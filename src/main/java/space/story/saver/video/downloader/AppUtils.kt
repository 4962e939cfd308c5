/*
 * Gathers app-wide helpers in one singleton. It covers media-permission checks, saving and
 * scanning files under the public Downloads and DCIM folders, and building dialogs, snackbars and
 * an ongoing notification. It also routes between the intro screens and reads or writes a few
 * shared-preference values. Permission checks all go through isPermissionGranted against
 * MyApplication.appContext, and preferences through MyApplication.sharedPreferences, so
 * MyApplication must be ready before any member here runs, including the property initializers
 * that run on first access. Open and share hand out FileProvider URIs under the authority
 * packageName + ".provider".
 */
package space.story.saver.video.downloader

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.media.MediaScannerConnection
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Environment
import android.provider.Settings
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.RemoteViews
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.FileProvider
import app.functional.Transform
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.google.android.exoplayer2.b_2
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textview.MaterialTextView
import com.google.crypto.tink.shaded.protobuf.a0_2
import databinding.ExitBinding
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.Locale
import app.data.insert.DownloadedData
import space.story.saver.video.downloader.intros.activity.AllDownloadStartActivity
import space.story.saver.video.downloader.intros.activity.HowToUseIntroActivity
import space.story.saver.video.downloader.intros.activity.SelectCategoryActivity
import space.story.saver.video.downloader.intros.activity.SelectCountyActivity
import space.story.saver.video.downloader.intros.activity.SelectMusicActivity
import space.story.saver.video.downloader.intros.activity.SelectWatchCategoryActivity
import space.story.saver.video.downloader.waSaver.WAActivity

object AppUtils {

    /**
     * Chooses the permission set by API level and, except in the API 30 to 32 branch, keeps only
     * those not yet granted. A caller can therefore pass it straight to a request. As a val in an
     * object it is computed once, on first access to AppUtils, and does not change after later
     * grants. Example: on API 33 with images granted and video not, it holds only
     * READ_MEDIA_VIDEO.
     */
    @JvmField
    val requiredStoragePermissions = when {
        // API 34 and up also lists READ_MEDIA_VISUAL_USER_SELECTED, the permission Android grants
        // when the user allows access to selected photos only.
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE ->
            arrayOf(
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
            ).filter { !isPermissionGranted(it) }.toTypedArray()

        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ->
            arrayOf(
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO
            ).filter { !isPermissionGranted(it) }.toTypedArray()

        // API 30 to 32 need only the read permission here, and this branch returns the array
        // without checking grant state.
        Build.VERSION.SDK_INT > Build.VERSION_CODES.Q -> arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
        else -> arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ).filter { !isPermissionGranted(it) }.toTypedArray()
    }

    /**
     * Writes to Downloads/<app_name>/<subFolder>/<fileNameToSave>. A null subFolder becomes a
     * folder literally named "null". Any failure returns null.
     */
    fun saveBitmapToDownloads(
        context: Context,
        bitmap: Bitmap,
        fileNameToSave: String,
        subFolder: String?
    ): File? {
        var file: File? = null
        try {
            val separator = File.separator
            // The folder path is the public Downloads path, then the app_name string, then
            // subFolder. mkdirs creates every missing parent. If it fails, createNewFile below
            // throws and the catch turns the result into null.
            val folder = File(
                Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS
                ).absolutePath + separator + context.getString(R.string.app_name) + separator + subFolder
            )
            if (!folder.exists()) {
                folder.mkdirs()
            }
            file = File(
                Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS
                ).absolutePath + separator + context.getString(R.string.app_name) + separator + subFolder + separator + fileNameToSave
            )
            // createNewFile returns false for an existing file without throwing. FileOutputStream
            // then truncates it, so saving under the same name replaces the old image.
            file.createNewFile()
            // The whole PNG is encoded in memory before the file is opened, so a large bitmap
            // needs room for both its pixels and the encoded bytes.
            val bos = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.PNG, 0 /*ignored for PNG*/, bos)
            val bitmapdata = bos.toByteArray()
            val fos = FileOutputStream(file)
            // use closes the stream even when write or flush throws, and the exception still
            // reaches the catch below.
            fos.use {
                fos.write(bitmapdata)
                fos.flush()
            }
            // The media scan runs asynchronously, so the File is returned before the scan has
            // finished.
            MediaScannerConnection.scanFile(
                context, arrayOf(file.absolutePath), null, MediaScanListener(2)
            )
        } catch (e: Exception) {
            e.printStackTrace()
            file = null
        }
        return file
    }

    /**
     * Does nothing when POST_NOTIFICATIONS is already granted. Otherwise, when G.c_2.f returns
     * true for the activity, it shows a snackbar with a Settings action instead of prompting. When
     * that returns false, it launches the system prompt through resultCallback, but only on API 33
     * and up, where the permission exists at runtime.
     */
    fun requestNotificationPermission(
        activity: androidx.appcompat.app.AppCompatActivity?,
        view: View,
        resultCallback: androidx.activity.result.ActivityResultLauncher<in String>
    ) {
        if (!isPermissionGranted(Manifest.permission.POST_NOTIFICATIONS)) {
            if (G.c_2.f(activity, Manifest.permission.POST_NOTIFICATIONS)) {
                val snackbar = o4.j_2.f(
                    view,
                    "The user denied the notifications ):",
                    0
                )
                snackbar.g("Settings", com.google.android.material.datepicker.t_2(activity, 11))
                snackbar.h()
            } else {
                // On API 32 and below nothing is launched here, so resultCallback is never called.
                if (SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    resultCallback.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
            }
        }
    }

    /**
     * Returns true only when the active network reports a Wi-Fi or cellular transport. A null
     * active network, null capabilities, or a link such as Ethernet all return false. Whether the
     * network actually reaches the internet is not checked.
     */
    fun isNetworkConnected(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        val activeNetworkId = cm.activeNetwork

        if (activeNetworkId != null) {
            val networkCapabilities = cm.getNetworkCapabilities(activeNetworkId)

            if (networkCapabilities != null) {
                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    return true
                } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    return true
                }
            }
        }

        return false
    }

    /**
     * Uses the same API tiers as requiredStoragePermissions but reads the live grant state on
     * every call, so it reflects answers given after that field was computed. Example: on API 34 a
     * user who allowed only selected photos holds READ_MEDIA_VISUAL_USER_SELECTED but not the
     * other two, so this returns false.
     */
    fun hasMediaPermissions(): Boolean {
        if (SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            if ((!isPermissionGranted(Manifest.permission.READ_MEDIA_VIDEO) ||
                    !isPermissionGranted(Manifest.permission.READ_MEDIA_IMAGES)) ||
                !isPermissionGranted(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
            ) {
                return false
            }
        } else if (SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!isPermissionGranted(Manifest.permission.READ_MEDIA_VIDEO) ||
                !isPermissionGranted(Manifest.permission.READ_MEDIA_IMAGES)
            ) {
                return false
            }
        } else if (SDK_INT > Build.VERSION_CODES.Q) {
            // For API 30 to 32 the read grant is the whole answer. The final return true is
            // reached only from the other tiers once all their checks pass.
            return isPermissionGranted(Manifest.permission.READ_EXTERNAL_STORAGE)
        } else {
            if (!isPermissionGranted(Manifest.permission.READ_EXTERNAL_STORAGE) ||
                !isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            ) {
                return false
            }
        }
        return true
    }

    /**
     * Draws the view at its current laid-out size. Bitmap.createBitmap throws
     * IllegalArgumentException when width or height is 0, so this must run after the view has been
     * measured and laid out.
     */
    fun createViewBitmap(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        return bitmap
    }

    /**
     * Returns DCIM/<subFolder> in public storage, creating it and its parents when absent; a null
     * subFolder gives a folder named "null". The File is returned even if mkdirs fails, so it may
     * not exist.
     */
    fun createDcimFolder(subFolder: String?): File {
        val gifFileLocation = "${Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DCIM
        ).absolutePath}${File.separator}$subFolder"
        val fileLocation = File(gifFileLocation)
        if (!fileLocation.exists()) {
            fileLocation.mkdirs()
        }
        return fileLocation
    }

    /**
     * Builds a new list on every call, in display order with English first. Codes follow the
     * resource-qualifier form: "zh-rTW" keeps the -r marker, which setAppLanguage splits into
     * language zh and region TW. "in" is the older code that Java's Locale uses for Indonesian.
     */
    fun getLanguages(): ArrayList<KeyValue> {
        val list = ArrayList<KeyValue>()
        list.add(KeyValue("English", "en"))
        list.add(KeyValue("Arabic", "ar"))
        list.add(KeyValue("Bangla", "bn"))
        list.add(KeyValue("Chinese", "zh"))
        list.add(KeyValue("Chinese Taiwan", "zh-rTW"))
        list.add(KeyValue("French", "fr"))
        list.add(KeyValue("German", "de"))
        list.add(KeyValue("Hindi", "hi"))
        list.add(KeyValue("Indonesian", "in"))
        list.add(KeyValue("Italian", "it"))
        list.add(KeyValue("Japanese", "ja"))
        list.add(KeyValue("Persian", "fa"))
        list.add(KeyValue("Portuguese", "pt"))
        list.add(KeyValue("Russian", "ru"))
        list.add(KeyValue("Spanish", "es"))
        list.add(KeyValue("Turkish", "tr"))

        return list
    }

    /**
     * Returns "instagram" when the key is unset. setDownloadFor(null) removes the key, because
     * putString with null acts as remove, so this then returns "instagram" again.
     */
    fun getDownloadFor(): String {
        val sharedPreferences = MyApplication.sharedPreferences
        return sharedPreferences.getString("downloadFor", "instagram").toString()
    }

    /** The platform (instagram, facebook or thread) is the stored download target. */
    fun getPlatform(): String = getDownloadFor()

    /**
     * Writes the same "downloadFor" key that getPlatform reads.
     */
    fun setPlatform(value: String?) = setDownloadFor(value)

    /**
     * Maps a button code to an activity: 1 opens main, 2 opens WAActivity, 4 opens
     * SettingActivity, and any other value opens main. Each call uses request code 0, but the
     * intents differ in their component, so each target keeps its own PendingIntent.
     * FLAG_IMMUTABLE is required from API 31.
     */
    fun getTargetPendingIntent(activity: Activity, clickedAt: Int): PendingIntent {
        val cls = when (clickedAt) {
            1 -> MainActivity::class.java
            2 -> WAActivity::class.java
            4 -> SettingActivity::class.java
            else -> {
                MainActivity::class.java
            }
        }
        val timelineIntent = Intent(activity, cls)
        return PendingIntent.getActivity(activity, 0, timelineIntent, PendingIntent.FLAG_IMMUTABLE)
    }

    /**
     * Given the screen that just finished, picks the next enabled step of a fixed chain:
     * how-to-use, country, music, category, watch category, then AllDownloadStartActivity. It
     * passes that class to b_2.u with CLEAR_TOP and SINGLE_TOP. Each branch starts after the
     * calling step and skips steps whose config flag is off. Example: from SelectCountyActivity
     * with music off and category on, it picks SelectCategoryActivity.
     */
    fun openNextActivity(context: Context, screenName: String) {
        when (screenName) {
            "FromSplashAd" -> {
                val config = MyApplication.config
                if (config.isHowToUseEnabled())
                    b_2.u(context, HowToUseIntroActivity::class.java, Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                else if (config.isSelectCountryEnabled())
                    b_2.u(context, SelectCountyActivity::class.java, Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                else if (config.isSelectMusicEnabled())
                    b_2.u(context, SelectMusicActivity::class.java, Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                else if (config.isSelectCategoryEnabled())
                    b_2.u(context, SelectCategoryActivity::class.java, Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                else if (config.isSelectWatchCategoryEnabled())
                    b_2.u(
                        context,
                        SelectWatchCategoryActivity::class.java,
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    )
                else
                    b_2.u(context, AllDownloadStartActivity::class.java, Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }
            "SelectWatchCategoryActivity" -> {
                // Watch category is the last optional step, so the next screen is always
                // AllDownloadStartActivity.
                b_2.u(context, AllDownloadStartActivity::class.java, Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }
            "SelectCategoryActivity" -> {
                val config = MyApplication.config
                if (config.isSelectWatchCategoryEnabled())
                    b_2.u(
                        context,
                        SelectWatchCategoryActivity::class.java,
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    )
                else
                    b_2.u(context, AllDownloadStartActivity::class.java, Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }
            "SelectMusicActivity" -> {
                val config = MyApplication.config
                if (config.isSelectCategoryEnabled())
                    b_2.u(context, SelectCategoryActivity::class.java, Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                else if (config.isSelectWatchCategoryEnabled())
                    b_2.u(
                        context,
                        SelectWatchCategoryActivity::class.java,
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    )
                else
                    b_2.u(context, AllDownloadStartActivity::class.java, Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }
            "SelectCountyActivity" -> {
                val config = MyApplication.config
                if (config.isSelectMusicEnabled())
                    b_2.u(context, SelectMusicActivity::class.java, Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                else if (config.isSelectCategoryEnabled())
                    b_2.u(context, SelectCategoryActivity::class.java, Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                else if (config.isSelectWatchCategoryEnabled())
                    b_2.u(
                        context,
                        SelectWatchCategoryActivity::class.java,
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    )
                else
                    b_2.u(context, AllDownloadStartActivity::class.java, Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }
            "HowToUseIntroActivity" -> {
                val config = MyApplication.config
                if (config.isSelectCountryEnabled())
                    b_2.u(context, SelectCountyActivity::class.java, Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                else if (config.isSelectMusicEnabled())
                    b_2.u(context, SelectMusicActivity::class.java, Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                else if (config.isSelectCategoryEnabled())
                    b_2.u(context, SelectCategoryActivity::class.java, Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                else if (config.isSelectWatchCategoryEnabled())
                    b_2.u(
                        context,
                        SelectWatchCategoryActivity::class.java,
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    )
                else
                    b_2.u(context, AllDownloadStartActivity::class.java, Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }
            else -> {
                // Any screen name not matched above, including a misspelled one, leads to
                // LanguageActivity.
                b_2.u(context, LanguageActivity::class.java, Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }
        }
    }

    /**
     * Any exception, including NameNotFoundException for an absent package, gives false. On API 30
     * and up, package visibility rules make getPackageInfo fail for packages the manifest does not
     * declare in its queries, so those read as not installed.
     */
    fun isPackageInstalled(context: Context, packageName: String?): Boolean {
        try {
            context.packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
            return true
        } catch (e: Exception) {
        }
        return false
    }

    /**
     * Compares H.b_2.a for the application context against PERMISSION_GRANTED, so no activity is
     * needed and the field initializer above can call it.
     */
    fun isPermissionGranted(permission: String): Boolean {
        return H.b_2.a(
            MyApplication.appContext, permission
        ) == PackageManager.PERMISSION_GRANTED
    }

    fun isDarkTheme(context: androidx.appcompat.app.AppCompatActivity): Boolean {
        // Masking with UI_MODE_NIGHT_MASK ignores the other uiMode bits. NIGHT_UNDEFINED and
        // NIGHT_NO both count as not dark.
        return context.resources.configuration.uiMode and
                    Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
    }

    /**
     * Same scan as in saveBitmapToDownloads but using the application context. Exceptions are
     * swallowed and the caller gets no result or completion signal.
     */
    fun scanMediaFile(file: File) {
        try {
            MediaScannerConnection.scanFile(
                MyApplication.appContext,
                arrayOf(file.absolutePath),
                null,
                MediaScanListener(2)
            )
        } catch (e: Exception) {

        }
    }

    fun setDownloadFor(value: String?) {
        // apply writes to disk asynchronously but updates the in-memory value at once, so an
        // immediate getDownloadFor already sees the new value.
        MyApplication.sharedPreferences.edit().putString("downloadFor", value).apply()
    }

    /**
     * Splits on "-r", so "zh-rTW" becomes Locale("zh", "TW") while "en" becomes Locale("en"). It
     * sets the JVM default and changes the given context's Resources in place. Screens that
     * already show text keep the old strings until they are recreated.
     */
    fun setAppLanguage(context: Context, languageCode: String) {
        val parts = languageCode.split("-r")
        val locale = if (parts.size == 2) Locale(parts[0], parts[1]) else Locale(languageCode)
        Locale.setDefault(locale)
        val resources = context.resources
        val config = resources.configuration
        config.setLocale(locale)
        resources.updateConfiguration(config, resources.displayMetrics)
    }

    /**
     * Builds a vertical layout holding a looping Lottie animation, a message line and an initially
     * empty second line, then wraps it in a dialog that an outside touch cannot close. The caller
     * shows and dismisses it. Both text views are stored in a0_2.g and a0_2.f, so each call
     * replaces the views kept from the previous dialog.
     */
    fun createLoadingDialog(context: Context, message: String?): androidx.appcompat.app.AlertDialog {

        val linearLayout = LinearLayout(context)
        linearLayout.orientation = LinearLayout.VERTICAL
        linearLayout.setPadding(30, 30, 30, 30)
        linearLayout.gravity = Gravity.START

        val linParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        linParams.gravity = Gravity.CENTER
        linearLayout.layoutParams = linParams

        val progressBar = ProgressBar(context)
        progressBar.isIndeterminate = true
        progressBar.setPadding(0, 0, 30, 0)
        progressBar.layoutParams = linParams

        val llPParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, 180
        )

        val lottieAnimationView = LottieAnimationView(context)
        lottieAnimationView.layoutParams = llPParams
        lottieAnimationView.apply {
            // setAnimation loads the file from the app's assets, and INFINITE repeats it until the
            // view is detached or stopped.
            setAnimation("checking_url.json")
            repeatCount = LottieDrawable.INFINITE
            playAnimation()
        }

        val tvParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        tvParams.gravity = Gravity.CENTER

        a0_2.g = TextView(context)
        a0_2.g.text = message

        if (a0_2.g != null) {
            try {
                // Resolves the theme's textColorPrimary. When the attribute points at a resource,
                // resourceId is non-zero and getColor reads it. When it is a literal color,
                // resourceId is 0 and data holds the ARGB value. Any exception falls back to the
                // white color resource.
                val typedValue = TypedValue()
                context.theme.resolveAttribute(
                    android.R.attr.textColorPrimary, typedValue, true
                )
                val colorRes = typedValue.resourceId
                val color: Int = if (colorRes != 0) {
                    context.getColor(colorRes)
                } else {
                    typedValue.data
                }
                a0_2.g.setTextColor(color)
            } catch (e: Exception) {
                // Fallback or default
                a0_2.g.setTextColor(context.getColor(R.color.white))
            }
        }

        if (a0_2.g != null) a0_2.g.textSize = 18f
        if (a0_2.g != null) a0_2.g.layoutParams = tvParams

        // Both text views hold this one params object, so the 30 px top margin applies to the
        // message line as well as the line below it, even though it is set after the message got
        // its params.
        tvParams.topMargin = 30

        // Percentage text
        a0_2.f = TextView(context)
        a0_2.f.text = ""
        if (a0_2.f != null) a0_2.f.setTextColor(Color.parseColor("#ff9c27b0")) // Purple color
        if (a0_2.f != null) a0_2.f.textSize = 16f
        if (a0_2.f != null) a0_2.f.layoutParams = tvParams


        linearLayout.addView(lottieAnimationView)
        linearLayout.addView(a0_2.g)
        linearLayout.addView(a0_2.f)

        val alert = a4.b_2(context, 0).also {
            it.a.k = true
            it.h(linearLayout)
        }.create()

        // Copies the current window attributes and changes only width and height to WRAP_CONTENT,
        // so the dialog sizes to its content instead of the default dialog width.
        if (alert.window != null) {
            val layoutParams = WindowManager.LayoutParams()
            layoutParams.copyFrom(alert.window?.attributes)
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            alert.window?.attributes = layoutParams
        }
        alert.setCanceledOnTouchOutside(false)
        return alert
    }

    /**
     * Returns without building anything unless H.b_2.a reports POST_NOTIFICATIONS as granted.
     * Otherwise it fills a custom RemoteViews layout whose areas open main (code 1), WAActivity
     * (2) or settings (4), or the Instagram app. The notification uses the fixed id 1234 in both
     * notify and cancel, so repeated calls address the same entry.
     */
    fun showDownloadNotification(activity: Activity) {
        if (H.b_2.a(
                activity, Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        val notification = RemoteViews(activity.packageName, R.layout.custom_notification_layout)
        // The WhatsApp button stays visible only when a0_2.c or a0_2.d is true.
        if (!a0_2.c && !a0_2.d) {
            notification.setViewVisibility(R.id.btnWhatsApp, View.GONE)
        }
        notification.setOnClickPendingIntent(
            R.id.btnInstagram, getTargetPendingIntent(
                activity, 1
            )
        )
        notification.setOnClickPendingIntent(
            R.id.mainLay, getTargetPendingIntent(
                activity, 1
            )
        )
        notification.setOnClickPendingIntent(
            R.id.btnWhatsApp, getTargetPendingIntent(
                activity, 2
            )
        )

        // setPackage pins this view intent to the Instagram package, so the browser button targets
        // that app rather than a chooser. Its action and data differ from the other intents, so
        // request code 0 does not collide with them.
        val instaIntent = Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com"))
        instaIntent.setPackage("com.instagram.android")
        val pendingIntent = PendingIntent.getActivity(
            activity, 0, instaIntent, PendingIntent.FLAG_IMMUTABLE
        )
        notification.setOnClickPendingIntent(R.id.btnNotiBrowser, pendingIntent)

        notification.setOnClickPendingIntent(
            R.id.settingButton, getTargetPendingIntent(
                activity, 4
            )
        )

        val nm = G.B_2(activity)
        // The same channel id is given to the builder and to the channel created below. From API
        // 26 a notification is shown only if a channel with its id exists.
        val channelId = "Video_saver_channel"
        val builder = G.r_2(
            activity.applicationContext, channelId
        )
        val baseNotification = builder.s
        baseNotification.contentView = notification
        baseNotification.icon = R.drawable.ic_download_a
        builder.f(G.t_2())
        builder.j = 0
        // flag 2: ongoing
        builder.c(2, true)
        var chan: NotificationChannel? = null
        // Below API 26 chan stays null and both channel blocks are skipped, since notification
        // channels exist only from that level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            chan = G.k_2.b(
                activity.resources.getString(R.string.app_name),
                NotificationManager.IMPORTANCE_LOW,
                channelId
            )
            G.k_2.g(chan)
            G.k_2.h(chan)
            G.k_2.m(chan)
            G.k_2.n(
                chan, Settings.System.DEFAULT_NOTIFICATION_URI,
                Notification.AUDIO_ATTRIBUTES_DEFAULT
            )
            G.k_2.d(chan)
            G.k_2.j(chan)
            G.k_2.p(chan)
            G.k_2.e(chan)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            G.k_2.c(nm.a, chan)
        }
        val singleNotification = builder.a()

       // When the built notification's extras set android.support.useSideChannel, a task holding
       // the package name and notification goes to G.B_2.f instead, and any entry with id 1234 is
       // cancelled. G.B_2.f is created lazily inside synchronized(G.B_2.e), so concurrent calls
       // create only one instance.
       if (singleNotification.extras != null && singleNotification.extras.getBoolean(
                "android.support.useSideChannel"
            )
       ) {
           val task = G.x_2(
               activity.packageName, singleNotification
           )
           synchronized(G.B_2.e) {
               if (G.B_2.f == null) {
                   G.B_2.f =
                       G.A_2(activity.applicationContext)
               }
               G.B_2.f.b_4.obtainMessage(0, task)
                   .sendToTarget()
           }
           nm.a.cancel(null, 1234)
       } else {
           nm.a.notify(null, 1234, singleNotification)
       }
    }

    @JvmStatic
    fun shareSavedFile(savedFile: File, activity: Activity) {
        var type = "image"
        if (w7.h.D(savedFile.toString(), "mp4", false)) {
            type = "video"
        }

        val fileUri: Uri? = try {
            FileProvider.getUriForFile(
                activity, activity.packageName + ".provider", savedFile
            )
        } catch (e: java.lang.Exception) {
            null
        }

        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "$type/*"
        intent.putExtra(Intent.EXTRA_STREAM, fileUri)
        activity.startActivity(Intent.createChooser(intent, "Share:"))
    }

    /**
     * Shows open, share and delete in that order, so item index 0 is open, 1 is share and 2 is
     * delete. The items and a ShareClickListener built from the activity, 0 and the post are
     * written straight into builder.a fields.
     */
    fun showPostOptionsDialog(
        activity: Activity, post: DownloadedData
    ) {
        val builder = androidx.appcompat.app.g_2(activity)
        builder.setTitle(activity.getString(R.string.select_option))
        val options = arrayOf(
            activity.getString(R.string.open), activity.getString(R.string.share), activity.getString(R.string.delete)
        )
        builder.a.n = options //mItems
        builder.a.p = ShareClickListener(activity, 0, post) //mListener
        val alert = builder.create()
        alert.show()


    }

    /** The callback of the permission prompt: told when the prompt is answered. */
    interface PermissionPromptCallback : Transform {
        /**
         * Implementers write only this no-argument version. The Transform override below forwards
         * to it and drops its input, so an agree and a decline both call it.
         */
        fun apply()

        override fun apply(input: Any?): Any? {
            apply()
            return Unit
        }
    }

    /** Explains why storage access is needed; [callback] is told whether the user agreed. */
    fun showPermissionDialog(activity: Activity, callback: Transform) {
        // The dialog is left cancelable, so a back press or an outside tap closes it without
        // calling callback at all.
        androidx.appcompat.app.AlertDialog.Builder(activity)
            .setMessage(R.string.storage_permission_need)
            .setPositiveButton(android.R.string.ok) { _, _ -> callback.apply(true) }
            .setNegativeButton(android.R.string.cancel) { _, _ -> callback.apply(false) }
            .show()
    }

    /** The same explanation; [onAgree] runs when the user agrees. */
    fun showPermissionRationale(activity: Activity, onAgree: () -> Unit) {
        // onAgree runs only when input equals true. False, null or a dismissal do nothing.
        showPermissionDialog(activity, object : Transform {
            override fun apply(input: Any?): Any? {
                if (input == true) onAgree()
                return Unit
            }
        })
    }

    /**
     * Shows a cancelable dialog without a title, built from ExitBinding with the a_rate_dialog
     * layout. The subtitle and negative button are hidden, so the close icon and positive button
     * are the only controls. Both get a DialogButtonListener built from the same dialog and
     * nullable callback, passed in opposite argument orders.
     */
    fun showPermissionPrompt(activity: androidx.fragment.app.FragmentActivity, callback: Transform?) {
        val builder = Dialog(activity)
        builder.requestWindowFeature(Window.FEATURE_NO_TITLE)
        builder.setCancelable(true)

        val binding = ExitBinding.inflate(activity.layoutInflater, R.layout.a_rate_dialog)
        val root = binding.root as RelativeLayout
        builder.setContentView(root)

        (binding.ivIcon as AppCompatImageView).setImageResource(R.drawable.ic_splash_icon)
        (binding.tvTitle as MaterialTextView).text = MyApplication.config.appName() + " " + activity.getString(R.string.good_9)
        (binding.tvSubtitle as MaterialTextView).visibility = View.GONE
        (binding.btnPositive as MaterialTextView).text = activity.getString(R.string.without_feeling_its_all_fun)
        (binding.btnNegative as MaterialTextView).visibility = View.GONE
        (binding.ivClose as AppCompatImageView).setOnClickListener(DialogButtonListener(builder, callback))
        (binding.btnPositive as MaterialTextView).setOnClickListener(DialogButtonListener(callback, builder))
        builder.show()
    }

    /**
     * Increments the persisted "RCountForShow4" counter on every call and calls showInterstitialAd
     * only when the stored value is exactly 3, 6 or 9. Nothing here resets it, so from the tenth
     * call on no ad is triggered. Example: the fourth call stores 4 and shows nothing.
     */
    fun countAndMaybeShowAd(activity: android.app.Activity) {
        val sharedPreferences = MyApplication.sharedPreferences
        var count = sharedPreferences.getInt("RCountForShow4", 0)
        count++
        sharedPreferences.edit().putInt("RCountForShow4", count).apply()
        if (sharedPreferences.getInt("RCountForShow4", 0) == 3) showInterstitialAd(activity)
        else if (sharedPreferences.getInt("RCountForShow4", 0) == 6) showInterstitialAd(activity)
        else if (sharedPreferences.getInt("RCountForShow4", 0) == 9) showInterstitialAd(activity)
    }

    /**
     * Turns a snackbar from o4.j_2.f into a custom one. Padding is zeroed, the built-in text is
     * hidden, and the inflated saved_custom_snak_bar layout is added at full width with a title
     * and share and open buttons bound to savedFile.
     */
    fun showSavedSnackbar(savedFile: File, view: View, activity: android.app.Activity) {
        val llPParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )

        val snackbar = o4.j_2.f(view, "", 0)
        val snack_bar_layout = snackbar.i as Snackbar.SnackbarLayout
        snack_bar_layout.setPadding(0, 0, 0, 0)

        val tv = snack_bar_layout.findViewById(R.id.snackbar_text) as TextView
        // INVISIBLE rather than GONE keeps the built-in text's space in the snackbar layout.
        tv.visibility = View.INVISIBLE

        val inflater: LayoutInflater = activity.layoutInflater
        val snackView: View = inflater.inflate(R.layout.saved_custom_snak_bar, null, false)

        // If b_2.j returns null for any of the three ids, a NullPointerException naming the
        // missing id is thrown before the snackbar is shown.
        val textView = android.support.v4.media.session.b_2.j(snackView, R.id.tvTitle) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + snackView.resources.getResourceName(R.id.tvTitle)
            )
        val btnShare = android.support.v4.media.session.b_2.j(snackView, R.id.btnShare) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + snackView.resources.getResourceName(R.id.btnShare)
            )
        val btnOpen = android.support.v4.media.session.b_2.j(snackView, R.id.btnOpen) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + snackView.resources.getResourceName(R.id.btnOpen)
            )

        // The inflated root must be a LinearLayout, or this cast throws ClassCastException.
        val lay = snackView as LinearLayout
        textView.text = activity.getString(R.string.saved_successfully)
        btnShare.text = activity.getString(R.string.share_file)
        // Share and open both wrap the same file in FileActionClickListener, with code 0 for share
        // and 1 for open.
        btnShare.setOnClickListener(
            FileActionClickListener(savedFile, activity, 0)
        )

        btnOpen.text = activity.getString(R.string.open_file)

        btnOpen.setOnClickListener(

            FileActionClickListener(savedFile, activity, 1)
        )

        snack_bar_layout.addView(lay, llPParams)
        snackbar.h()
    }

    /**
     * Calls a0_2.u when config.useAltAdFlow() is true and a0_2.n otherwise, passing the activity
     * either way.
     */
    fun showInterstitialAd(activity: android.app.Activity) {
        val config = MyApplication.config
        if (config.useAltAdFlow()) a0_2.u(activity)
        else a0_2.n(activity)
    }

    /**
     * A null activity does nothing, and any failure to start the view intent, such as no app able
     * to open the page, is swallowed.
     */
    fun openCookiePolicy(context: android.app.Activity?) {
        try {
            context?.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://policies.example/cookie_policy.html")
                )
            )
        } catch (e: Exception) {}
    }

    /**
     * Picks "video" for mp4, "audio" for mp3 and "image" otherwise by w7.h.D on the path, then
     * grants read access on the content URI to the opening app. If getUriForFile throws, the
     * intent carries a null URI and only the type.
     */
    @JvmStatic
    fun openSavedFile(savedFile: File, activity: android.app.Activity) {
        var type = "image"

        if (w7.h.D(savedFile.toString(), "mp4", false)) {
            type = "video"
        } else if (w7.h.D(savedFile.toString(), "mp3", false)) {
            type = "audio"
        }

        var fileUri: android.net.Uri? = null
        try {
            fileUri = FileProvider.getUriForFile(
                activity, activity.packageName + ".provider", savedFile
            )
        } catch (e: java.lang.Exception) {

        }

        val intentOpen = Intent(Intent.ACTION_VIEW)
        intentOpen.setDataAndType(fileUri, "$type/*")
        intentOpen.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(intentOpen)
    }

    /**
     * Public Downloads root, resolved once when the object is first used. Unlike
     * saveBitmapToDownloads, it does not include the app_name subfolder.
     */
    @JvmField
    val downloadDirectory: File = File(
        Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DOWNLOADS
        ).absolutePath
    )
}
