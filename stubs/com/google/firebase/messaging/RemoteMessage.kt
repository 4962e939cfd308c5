// Stand-in for Firebase Cloud Messaging's RemoteMessage (not served here): the data map and the
// optional notification part, built by a test.
package com.google.firebase.messaging

class RemoteMessage(val data: Map<String, String>, val notification: Notification? = null) {
    class Notification(val title: String?, val body: String?)
}
