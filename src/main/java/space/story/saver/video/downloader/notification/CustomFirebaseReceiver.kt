/*
 * Turns push messages into system notifications whose look depends on a "type" field in the data
 * payload. onMessageReceived reads the type, title, body, id and image URL, giving the
 * notification block's title and body priority over the data fields, and passes them to
 * showNotification. showNotification matches the type case-insensitively against NotificationType
 * keys and either builds the notification itself or hands it to showRemoteViewNotification or
 * showImageNotification. Every posted notification opens SplashMainActivity with CLEAR_TOP and
 * uses the app_name string as channel id. Image variants post nothing if their bitmap cannot be
 * loaded. New tokens are sent with uploadToken on an IO coroutine.
 */
package space.story.saver.video.downloader.notification

import android.app.NotificationManager
import android.app.PendingIntent
import android.app.PendingIntent.FLAG_IMMUTABLE
import android.app.PendingIntent.FLAG_UPDATE_CURRENT
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.Build
import android.os.Environment
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import java.io.File
import java.io.InputStream
import java.net.URL

import kotlin.random.Random

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import retrofit2.J_2

import space.story.saver.video.downloader.AppUtils
import space.story.saver.video.downloader.R
import space.story.saver.video.downloader.SplashMainActivity

class CustomFirebaseReceiver : FirebaseMessagingService() {
    /**
     * Assigned in onMessageReceived before showNotification runs. showImageNotification and the
     * UNKNOWN-with-image branch post through this field, so calling them on an instance that has
     * not gone through onMessageReceived throws UninitializedPropertyAccessException.
     */
    lateinit var notificationManager: NotificationManager
    override fun onMessageReceived(message: RemoteMessage) {

        // A notification is only built when the data map has entries. A message with only a
        // notification block and empty data falls to the else branch, whose inner check needs
        // non-empty data, so nothing is posted for it.
        if (message.data.isNotEmpty()) {
            notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            ensureNotificationChannel(notificationManager)

            // A missing type becomes the string "UNKNOWN" rather than null, so showNotification
            // always gets a non-null type to compare.
            val type = message.data["type"] ?: "UNKNOWN"
            val body = message.notification?.body ?: message.data["body"]
            val title = message.notification?.title ?: message.data["title"]
            // A missing id gives 0, which the notify calls turn into a random id. A non-numeric
            // value such as "abc" makes toInt throw, and no notification is posted.
            val notificationId = message.data["notificationId"]?.toInt() ?: 0
            val imageUrl = message.data["imageUrl"]

            showNotification(notificationId, type, body, title, imageUrl)
        } else if (message.notification != null) {
            if (message.data.isNotEmpty()) {
                val data = message.data
                val type = data["type"] ?: "UNKNOWN"
                val body = message.notification?.body ?: message.data["body"]
                val title = message.notification?.title ?: message.data["title"]
                val notificationId = message.data["notificationId"]?.toInt() ?: 0
                val imageUrl = data["imageUrl"]

                showNotification(notificationId, type, body, title, imageUrl)
            }
        }
    }
    override fun onNewToken(tokenForServer: String) {
        // The upload is launched on GlobalScope, so it is not cancelled when the service stops.
        GlobalScope.launch(Dispatchers.IO) {
            uploadToken(tokenForServer)
        }
    }
    /**
     * Channels only exist from API 26 (Android 8.0). The builders below name the app_name string
     * as their channel id, so a channel with that id has to be registered before notify for the
     * posts to appear on those versions.
     */
    fun ensureNotificationChannel(manager: NotificationManager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            com.huawei.hms.framework.common.b_2.v()
            manager.createNotificationChannel(J_2.a(getString(R.string.app_name)))
        }
    }


    /**
     * Builds a custom_notification2 layout with the title, the text and a picture downloaded from
     * imageUrl. The download blocks the calling thread until the stream is read.
     */
    fun showImageNotification(body: String?, notificationId: Int, title: String?, imageUrl: String?) {
        val contentView = RemoteViews(applicationContext.packageName, R.layout.custom_notification2)
        contentView.setTextViewText(R.id.title, title)
        contentView.setTextViewText(R.id.text, body)

        // A null or malformed URL, a network error or an unreadable stream all land in the catch
        // block. There the method returns, so no notification is shown without its picture.
        try {
            val url = URL(imageUrl)
            val inputStream: InputStream = url.openStream()
            val bitmap = inputStream.use { BitmapFactory.decodeStream(it) }
            contentView.setImageViewBitmap(R.id.image, bitmap)
        } catch (e: Exception) {
            return
        }

        val intent = Intent(this, SplashMainActivity::class.java)
        intent.addFlags(FLAG_ACTIVITY_CLEAR_TOP)
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        // Request code 0 plus FLAG_UPDATE_CURRENT means every notification from this service
        // shares one PendingIntent, and posting a new one updates its extras. The intent carries
        // no extras here.
        val resultPendingIntent =
            PendingIntent.getActivity(this, 0, intent, FLAG_UPDATE_CURRENT or FLAG_IMMUTABLE)

        val notificationBuilder = NotificationCompat.Builder(applicationContext, getString(R.string.app_name))
            .apply {
                setSmallIcon(R.drawable.ic_stat_notification_logo)
                setAutoCancel(true)
                setSound(defaultSoundUri)
                setContentIntent(resultPendingIntent)
                setContent(contentView)
                setPriority(NotificationCompat.PRIORITY_MAX)
            }

        // A positive payload id is reused, so a later message with the same id replaces the shown
        // notification. An id of 0 or less gets a random id in 10..10000, so such notifications
        // usually stack, but a random repeat can replace one.
        notificationManager.notify(
            if (notificationId > 0) notificationId else randomInt(10, 10000),
            notificationBuilder.build()
        )
    }

    /**
     * Uses the notification_remote layout. When isImage is true it also places the bundled
     * wb_image drawable, so nothing is downloaded and the call cannot fail on a network error. It
     * vibrates and alerts only once, and sets no sound.
     */
    fun showRemoteViewNotification(body: String?, notificationId: Int, title: String?, isImage: Boolean) {
        val contentView = RemoteViews(applicationContext.packageName, R.layout.notification_remote)
        contentView.setTextViewText(R.id.title, title)
        contentView.setTextViewText(R.id.text, body)

        if (isImage) {
            contentView.setImageViewResource(R.id.image, R.drawable.wb_image)
        }

        val intent = Intent(this, SplashMainActivity::class.java)
        intent.addFlags(FLAG_ACTIVITY_CLEAR_TOP)
        val resultPendingIntent =
            PendingIntent.getActivity(this, 0, intent, FLAG_UPDATE_CURRENT or FLAG_IMMUTABLE)

        val notificationBuilder = NotificationCompat.Builder(applicationContext, getString(R.string.app_name))
            .apply {
                setSmallIcon(R.drawable.ic_stat_notification_logo)
                setAutoCancel(true)
                setVibrate(longArrayOf(1000, 1000))
                setOnlyAlertOnce(true)
                setContentIntent(resultPendingIntent)
                setContent(contentView)
            }

        // Looks up its own manager and re-registers the channel, so unlike showImageNotification
        // it does not depend on the notificationManager field.
        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        ensureNotificationChannel(manager)
        manager.notify(
            if (notificationId > 0) notificationId else randomInt(10, 10000),
            notificationBuilder.build()
        )
    }


    /**
     * Each key is compared with equals(ignoreCase = true), so "txt_img" and "TXT_IMG" pick the
     * same branch. Branches are checked in order, and the first match wins. A type that matches
     * none of them posts nothing.
     */
    fun showNotification(notificationId: Int, type: String, body: String?, title: String?, imageUrl: String?) {

        // An UNKNOWN type with no imageUrl gets a standard title-and-text notification with the
        // default notification sound.
        if (type.equals(NotificationType.UNKNOWN.key(), true) && imageUrl == null)
        {
            val intent = Intent(this, SplashMainActivity::class.java)
            intent.addFlags(FLAG_ACTIVITY_CLEAR_TOP)
            val resultPendingIntent = PendingIntent.getActivity(this, 0, intent, FLAG_UPDATE_CURRENT or FLAG_IMMUTABLE)

            val notificationBuilder =
                NotificationCompat.Builder(
                    this,
                    getString(R.string.app_name)
                )
                    .apply {
                        setSmallIcon(R.drawable.ic_stat_notification_logo)
                        setContentTitle(title)
                        setContentText(body)
                        setAutoCancel(true)
                        setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        setContentIntent(resultPendingIntent)
                    }

            val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            ensureNotificationChannel(manager)
            manager.notify(
                if (notificationId > 0) notificationId else randomInt(10, 10000),
                notificationBuilder.build()
            )
        }

        else if (type.equals(NotificationType.MSG_TXT.key(), true))
        {
            // MSG_TXT uses the remote-view layout without a picture.
            showRemoteViewNotification(body,notificationId,title,false)
        }

        else if (type.equals(NotificationType.JUST_TXT.key(), true))
        {
            // JUST_TXT uses the custom_notification layout with title and text only, vibrates, and
            // alerts once per id.
            val contentView = RemoteViews(applicationContext.packageName, R.layout.custom_notification)
               with(contentView){
                setTextViewText(R.id.title, title)
                   setTextViewText(R.id.text, body)
               }

            val intent = Intent(this, SplashMainActivity::class.java)
            intent.addFlags(FLAG_ACTIVITY_CLEAR_TOP)
            val resultPendingIntent = PendingIntent.getActivity(this, 0, intent, FLAG_UPDATE_CURRENT or FLAG_IMMUTABLE)

            val notificationBuilder =
                NotificationCompat.Builder(
                    applicationContext,
                    getString(R.string.app_name)
                )
                    .apply {
                        setSmallIcon(R.drawable.ic_stat_notification_logo)
                        setAutoCancel(true)
                        setVibrate(longArrayOf(1000, 1000))
                        setOnlyAlertOnce(true)
                        setContentIntent(resultPendingIntent)
                        setContent(contentView)
                    }

            val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            ensureNotificationChannel(manager)
            manager.notify(
                if (notificationId > 0) notificationId else randomInt(
                    10,
                    10000
                ), notificationBuilder.build()
            )
        }

        else if (type.equals(NotificationType.IC_LAUNCHER.key(), true))
        {
            val intent = Intent(this, SplashMainActivity::class.java)
            intent.addFlags(FLAG_ACTIVITY_CLEAR_TOP)
            // IC_LAUNCHER is a standard notification that shows the bundled app logo as the large
            // icon.
            val bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.app_logo_transparent)
            val resultPendingIntent = PendingIntent.getActivity(this, 0, intent, FLAG_UPDATE_CURRENT or FLAG_IMMUTABLE)

            val notificationBuilder =
                NotificationCompat.Builder(
                    applicationContext,
                    getString(R.string.app_name)
                )
                    .apply {
                        setSmallIcon(R.drawable.ic_stat_notification_logo)
                        setAutoCancel(true)
                        setContentTitle(title)
                        setContentText(body)
                        setVibrate(longArrayOf(1000, 1000))
                        setOnlyAlertOnce(true)
                        setContentIntent(resultPendingIntent)
                        setLargeIcon(bitmap)

                    }

            val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            ensureNotificationChannel(manager)
            manager.notify(
                if (notificationId > 0) notificationId else randomInt(10, 10000),
                notificationBuilder.build()
            )
        }

        else if (type.equals(NotificationType.CALL_MISSED.key(), true))
        {
            // CALL_MISSED uses the same remote-view layout as MSG_TXT, adding the bundled wb_image
            // picture.
            showRemoteViewNotification(body,notificationId,title,true)
        }

        else if (type.equals(NotificationType.TXT_IMG.key(), true))
        {
            // TXT_IMG downloads imageUrl into the custom_notification2 layout.
            showImageNotification(body,notificationId,title,imageUrl)
        }

        else if (type.equals(NotificationType.TXT_BMP.key(), true))
        {
            val contentView = RemoteViews(applicationContext.packageName, R.layout.custom_notification2)
            with(contentView){
                setTextViewText(R.id.title, title)
                setTextViewText(R.id.text, body)
            }

            try {
                // TXT_BMP shows a picture from local storage instead of a URL. When
                // findFirstJpgPath returns null, the !! throws and the catch returns without
                // posting.
                val path: String = findFirstJpgPath()!!
                val options = BitmapFactory.Options()
                // The first decode with inJustDecodeBounds only fills outWidth and outHeight, so
                // the sample size can be chosen before any pixel memory is allocated.
                options.inJustDecodeBounds = true

                BitmapFactory.decodeFile(path, options)

                val imageHeight: Int = options.outHeight
                val imageWidth: Int = options.outWidth

                val REQUIRED_SIZE = 512
                var scale = 1
                // Halves the decoded size until both sides are at most 512. Example with
                // 2000x1500: at scale 1 the width is over 512, at 2 it is 1000, and at 4 it is
                // 500x375, so the scale is 4.
                while (imageHeight / scale > REQUIRED_SIZE || imageWidth / scale > REQUIRED_SIZE) {
                    scale *= 2
                }
                options.inSampleSize = scale
                options.inJustDecodeBounds = false
                // RGB_565 uses 2 bytes per pixel instead of 4 and drops alpha, which keeps the
                // bitmap passed to RemoteViews smaller.
                options.inPreferredConfig = Bitmap.Config.RGB_565

                val bitmap = BitmapFactory.decodeFile(path, options)
                contentView.setImageViewBitmap(R.id.image, bitmap)
            } catch (e: Exception) {
                return
            }

            val intent = Intent(this, SplashMainActivity::class.java)
            intent.addFlags(FLAG_ACTIVITY_CLEAR_TOP)
            val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val resultPendingIntent = PendingIntent.getActivity(this, 0, intent, FLAG_UPDATE_CURRENT or FLAG_IMMUTABLE)

            val notificationBuilder =
                NotificationCompat.Builder(
                    applicationContext,
                    getString(R.string.app_name)
                )
                    .apply {
                        setSmallIcon(R.drawable.ic_stat_notification_logo)
                        setAutoCancel(true)
                        setSound(defaultSoundUri)
                        setContentIntent(resultPendingIntent)
                        setContent(contentView)
                        setPriority(NotificationCompat.PRIORITY_MAX)
                    }

            val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            ensureNotificationChannel(manager)
            manager.notify(
                if (notificationId > 0) notificationId else randomInt(
                    10,
                    10000
                ), notificationBuilder.build()
            )
        }

        else if(type.equals(NotificationType.CALL_VIDEO.key(),true)){

            val contentView = RemoteViews(applicationContext.packageName, R.layout.notification_video)

            // Holds 13 duration labels (indices 0..12), one of which is shown as the timestamp
            // text.
            val duration: Array<String> =  arrayOf("01:09","02:40","04:51","03:15","03:30","05:40","06:55","10:30","06:30","05:40","10:30","05:50","07:20")

            with(contentView){

                setTextViewText(R.id.title, title)
                setTextViewText(R.id.text, body)
                // randomInt includes both ends, so 0..12 covers exactly the array's indices.
                setTextViewText(R.id.timestamp, duration[randomInt(0,12)])
            }

            // As in showImageNotification, a failed download of imageUrl ends the branch with
            // nothing posted.
            try {
                val url = URL(imageUrl)
                val inputStream: InputStream = url.openStream()
                val bitmap = inputStream.use { BitmapFactory.decodeStream(it) }
                contentView.setImageViewBitmap(R.id.image, bitmap)
            } catch (e: Exception) {
                return
            }

            val intent = Intent(this, SplashMainActivity::class.java)
            intent.addFlags(FLAG_ACTIVITY_CLEAR_TOP)
            val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val resultPendingIntent = PendingIntent.getActivity(this, 0, intent, FLAG_UPDATE_CURRENT or FLAG_IMMUTABLE)

            val notificationBuilder =
                NotificationCompat.Builder(
                    applicationContext,
                    getString(R.string.app_name)
                )
                    .apply {
                        setSmallIcon(R.drawable.ic_stat_notification_logo)
                        setAutoCancel(true)
                        setSound(defaultSoundUri)
                        setContentIntent(resultPendingIntent)
                        setContent(contentView)
                        setPriority(NotificationCompat.PRIORITY_MAX)
                    }

            val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            ensureNotificationChannel(manager)
            manager.notify(
                if (notificationId > 0) notificationId else randomInt(
                    10,
                    10000
                ), notificationBuilder.build()
            )
        }

        else if(type.equals(NotificationType.WA_STATUS.key(),true))
        {
            AppUtils.downloadDirectory
            // WA_STATUS continues only if at least one of the two listed packages is installed.
            // Otherwise it returns before any notification or download.
            if (!AppUtils.isPackageInstalled(applicationContext, "com.whatsapp") && !AppUtils.isPackageInstalled(applicationContext, "com.whatsapp.w4b")) {
                return
            }

            showImageNotification(body,notificationId,title,imageUrl)
        }

        else if (type.equals(NotificationType.UNKNOWN.key(),true)&&imageUrl!=null)
        {

            val intent = Intent(this, SplashMainActivity::class.java)
            intent.addFlags(FLAG_ACTIVITY_CLEAR_TOP)
            val resultPendingIntent = PendingIntent.getActivity(this, 0, intent, FLAG_UPDATE_CURRENT or FLAG_IMMUTABLE)

            val notificationBuilder =
                NotificationCompat.Builder(
                    this,
                    getString(R.string.app_name)
                )
                    .apply {
                        setSmallIcon(R.drawable.ic_stat_notification_logo)
                        setContentTitle(title)
                        setContentText(body)
                        setAutoCancel(true)
                        setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        setContentIntent(resultPendingIntent)
                        try {
                            // An empty string skips the picture and still posts a text
                            // notification. A null imageUrl cannot reach this branch because of
                            // its condition.
                            if ("" != imageUrl) {
                                val bitmap =
                                    URL(imageUrl).openConnection().getInputStream().use { BitmapFactory.decodeStream(it) }
                                val bigPictureStyle =
                                    NotificationCompat.BigPictureStyle()
                                bigPictureStyle.bigPicture(bitmap)
                                bigPictureStyle.setSummaryText(body)
                                setStyle(bigPictureStyle)
                            }
                        } catch (e: Exception) {
                            // apply is inline, so this return leaves showNotification itself. A
                            // picture that fails to load means no notification at all, not a
                            // text-only one.
                            return
                        }
                    }

            // Posts through the field set in onMessageReceived and does not call
            // ensureNotificationChannel here. It relies on the channel created earlier in
            // onMessageReceived.
            notificationManager.notify(
                if (notificationId > 0) notificationId else randomInt(10, 10000),
                notificationBuilder.build()
            )
        } else if (type.equals(NotificationType.UNKNOWN.key(),true)&&imageUrl==null)
            run {
                val intent = Intent(this, SplashMainActivity::class.java)
                intent.addFlags(FLAG_ACTIVITY_CLEAR_TOP)
                val resultPendingIntent = PendingIntent.getActivity(this, 0, intent, FLAG_UPDATE_CURRENT or FLAG_IMMUTABLE)

                val notificationBuilder =
                    NotificationCompat.Builder(
                        this,
                        getString(R.string.app_name)
                    )
                        .apply {
                            setSmallIcon(R.drawable.ic_stat_notification_logo)
                            setContentTitle(title)
                            setContentText(body)
                            setAutoCancel(true)

                            setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                            setContentIntent(resultPendingIntent)

                            }

                val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                ensureNotificationChannel(manager)
                manager.notify(
                    if (notificationId > 0) notificationId else randomInt(10, 10000),
                    notificationBuilder.build()
                )
            }
    }

    companion object{

        /**
         * JvmStatic exposes randomInt as a static method to Java callers as well as through the
         * companion.
         */
        @JvmStatic
        fun randomInt(min: Int, max: Int): Int {
            // The range includes both min and max. A new Random is seeded from System.nanoTime on
            // every call. Because (min..max).random throws on an empty range, min must not exceed
            // max.
            return (min..max).random(Random(System.nanoTime()))
        }

    }
    /**
     * Looks in Downloads/<app_folder_name> on shared storage. It returns null when the folder is
     * missing or unreadable, because listFiles then gives null, or when the folder holds no
     * matching file.
     */
    fun findFirstJpgPath(): String? {
        val folder =
            File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath + File.separator + getString(R.string.app_folder_name))
        val listFiles: Array<File>? = folder.listFiles()

        // Sorts by the digits in each name read as a number, largest first. For example,
        // "IMG_20_3.jpg" sorts as 203. Names with no digits, or with digit runs too long for a
        // Long, give null and sort after all numbered names.
        val filesList: List<File>? = listFiles?.sortedByDescending {
            it.name.replace(
                regex = "[^0-9]".toRegex(),
                replacement = ""
            ).toLongOrNull()
        }

        filesList?.forEach { file ->
            if (file.isFile && file.absolutePath.endsWith(".jpg"))
                return file.absolutePath
        }
        return null

    }
}
