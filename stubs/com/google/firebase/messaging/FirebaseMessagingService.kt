// Stand-in for Firebase Cloud Messaging's service (not served here). Nothing arrives on its own: a
// test or run hands a message or token to the service (onMessageReceived / onNewToken) itself.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

abstract class FirebaseMessagingService : Service() {
    open fun onMessageReceived(message: RemoteMessage) {}
    open fun onNewToken(token: String) {}
    override fun onBind(intent: Intent?): IBinder? = null
}
