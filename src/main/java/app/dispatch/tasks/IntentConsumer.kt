package app.dispatch.tasks

import android.content.Intent

/** Handles an intent passed on to it. */
fun interface IntentConsumer {
    fun handle(intent: Intent?)
}
