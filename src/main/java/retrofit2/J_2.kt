package retrofit2

import android.app.NotificationChannel
import android.app.NotificationManager

/** The push notifications' channel (R8 left its builder here): id and name are the app's name. */
object J_2 {
    @JvmStatic
    fun a(name: String): NotificationChannel = NotificationChannel(name, name, NotificationManager.IMPORTANCE_HIGH)
}
