// R8 placed these pieces of androidx.core's NotificationCompat / NotificationManagerCompat /
// ActivityCompat in package G, under the names AppUtils calls; each hands on to the library.
package G

import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.media.AudioAttributes
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat

/**
 * NotificationCompat.Builder: s = the notification's fields (content view, icon, flags) that a (build)
 * applies, j = priority, f = setStyle, c = setFlag.
 */
class r_2(context: Context, channelId: String) : NotificationCompat.Builder(context, channelId) {
    val s = Notification()
    var j: Int
        get() = priority
        set(value) { setPriority(value) }

    fun f(style: NotificationCompat.Style) { setStyle(style) }

    fun c(mask: Int, value: Boolean) {
        s.flags = if (value) s.flags or mask else s.flags and mask.inv()
    }

    fun a(): Notification {
        setCustomContentView(s.contentView)
        setSmallIcon(s.icon)
        val notification = build()
        notification.flags = notification.flags or s.flags
        return notification
    }
}

/** The style of the custom-layout notification. */
class t_2 : NotificationCompat.DecoratedCustomViewStyle()

/** The side-channel manager: its handler takes notify tasks. */
class A_2(context: Context) {
    val b_4: Handler = Handler(Looper.getMainLooper())
}

/** A side-channel notify task. */
class x_2(val packageName: String, val notification: Notification)

/** NotificationChannel set-up (API 26+): b creates, the others apply the channel defaults, c registers. */
object k_2 {
    @JvmStatic fun b(name: CharSequence, importance: Int, id: String) = NotificationChannel(id, name, importance)
    @JvmStatic fun g(c: NotificationChannel) { c.description = null }
    @JvmStatic fun h(c: NotificationChannel) { c.group = null }
    @JvmStatic fun m(c: NotificationChannel) { c.setShowBadge(true) }
    @JvmStatic fun n(c: NotificationChannel, sound: Uri?, attributes: AudioAttributes?) { c.setSound(sound, attributes) }
    @JvmStatic fun d(c: NotificationChannel) { c.enableLights(false) }
    @JvmStatic fun j(c: NotificationChannel) { c.lightColor = 0 }
    @JvmStatic fun p(c: NotificationChannel) { c.vibrationPattern = null }
    @JvmStatic fun e(c: NotificationChannel) { c.enableVibration(false) }
    @JvmStatic fun c(manager: NotificationManager, c: NotificationChannel?) { if (c != null) manager.createNotificationChannel(c) }
}

/** ActivityCompat: f = shouldShowRequestPermissionRationale. */
object c_2 {
    @JvmStatic fun f(activity: Activity?, permission: String): Boolean =
        activity != null && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
}
