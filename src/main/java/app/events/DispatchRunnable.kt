/*
 * Runs one of five tasks, chosen by an integer mode, and takes its inputs from four untyped slots
 * that are cast back to their real types only when run() executes. Mode 0 writes a session's user
 * id, custom keys and entries through a user data store. Mode 1 hands an encoded event to a
 * registered transport backend and reports the outcome through a completion source. Modes 2 and 3
 * fill a player controls view with images and text, attach it to a card or a shared container, and
 * post a delayed follow-up on the main thread. Any other mode reads a WebView's page HTML.
 */
package app.events

import android.app.Activity
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import util.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import java.io.BufferedWriter
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.util.concurrent.atomic.AtomicMarkableReference
import org.json.JSONObject
import app.dispatch.tasks.ActionRunnable
import app.dispatch.tasks.DelayedAction
import app.ui.binding.PlayerControlsBinding
import completion.TaskCompletionSource
import delivery.TransportBackendFactory
import jobs.ScheduleTask
import metadata.ExitBinding
import app.data.insert.DownloadedData
import scheduling.EventTransportScheduler
import store.SerialExecutor
import transport.EncodedEvent
import transport.EventPayload
import util.CloseUtils
import space.story.saver.video.downloader.R
import space.story.saver.video.downloader.fragment.HomeFragment
import space.story.saver.video.downloader.helperClasses.DownloadItem
import space.story.saver.video.downloader.helperClasses.DownloadState
import space.story.saver.video.downloader.helperClasses.ScriptResultCallback

class DispatchRunnable : Runnable {
    /**
     * Selects the branch in run(): 0 to 3 each pick a specific task, and every other value, such
     * as the 4 set by the WebView constructor, reads page HTML.
     */
    val mode: Int
    val first: Any?
    val third: Any?
    val second: Any?
    val fourth: Any?

    constructor(webView: WebView, ref: kotlin.jvm.internal.Ref.BooleanRef, text: String, host: FragmentActivity) {
        // Stores the text in second and the flag in third, which is the layout that the default
        // branch of run() reads back.
        this.mode = 4
        this.first = webView
        this.third = ref
        this.second = text
        this.fourth = host
    }

    /**
     * The caller must put into each slot the type that the chosen mode casts it to, or run() fails
     * with a ClassCastException.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, mode: Int) {
        this.mode = mode
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    // mode picks the task; the four slots hold its arguments in the order they were passed
    override fun run() {
        when (mode) {
            0 -> {
                val userMetadata = first as ExitBinding
                val sessionId = second as String
                val customKeys = third as Map<String, String>
                val entries = fourth as List<*>
                val userDataStore = userMetadata.store as UserDataStore
                val userIdRef = userMetadata.userId as AtomicMarkableReference<*>
                // The reference may hold null, which skips the user-data file but still lets the
                // custom keys and entries below be written.
                val userId = userIdRef.reference as String?
                if (userId != null) {
                    val file = userDataStore.fileStore.sessionFile(sessionId, "user-data")
                    // Declared outside the inner try so that both close paths can reach it; it
                    // stays null if opening the stream fails.
                    var writer: BufferedWriter? = null
                    try {
                        // Serialization and write errors are logged and swallowed here, so a
                        // failed write does not stop the custom keys and entries from being saved.
                        try {
                            val json: JSONObject = UserDataJson()
                            json.put("userId", userId)
                            val serialized = json.toString()
                            // The stream is opened only after the JSON string is built, so a
                            // serialization failure leaves the existing file untouched.
                            writer = BufferedWriter(OutputStreamWriter(FileOutputStream(file), UserDataStore.CHARSET))
                            writer.write(serialized)
                            writer.flush()
                        } catch (e: Exception) {
                            Log.w("FirebaseCrashlytics", "Error serializing user metadata.", e)
                        }
                        // Closes the writer on the normal path; the outer catch closes it only
                        // when a Throwable that is not an Exception escapes, and then rethrows
                        // that Throwable.
                        CloseUtils.closeQuietly(writer, "Failed to close user metadata file.")
                    } catch (th: Throwable) {
                        CloseUtils.closeQuietly(writer, "Failed to close user metadata file.")
                        throw th
                    }
                }
                // This runs even when there is no user id; an empty map or list skips its write.
                if (!customKeys.isEmpty()) {
                    userDataStore.writeCustomKeys(sessionId, customKeys, false)
                }
                if (!entries.isEmpty()) {
                    userDataStore.writeEntries(sessionId, entries)
                }
                return
            }
            1 -> {
                val scheduler = first as EventTransportScheduler
                val eventPayload = second as EventPayload
                val backendName = eventPayload.backendName
                val taskCompletionSource = third as TaskCompletionSource
                val encodedEvent = fourth as EncodedEvent
                val logger = EventTransportScheduler.LOGGER
                try {
                    val backend = scheduler.backendRegistry.lookup(backendName)
                    // An unknown backend name is not thrown: it is logged and handed to the
                    // completion source as an IllegalArgumentException.
                    if (backend == null) {
                        val message = "Transport backend '$backendName' is not registered"
                        logger.warning(message)
                        taskCompletionSource.complete(IllegalArgumentException(message))
                    } else {
                        // The backend decorates the encoded event, and the result is wrapped in a
                        // ScheduleTask together with the scheduler and the payload.
                        val decorated = (backend as TransportBackendFactory).decorate(encodedEvent)
                        val executorHolder = scheduler.executorHolder
                        val task = ScheduleTask(scheduler, 6, eventPayload, decorated)
                        (executorHolder as SerialExecutor).execute(task)
                        // Completion with null follows the hand-off to the serial executor, not
                        // the task's own result.
                        taskCompletionSource.complete(null)
                    }
                } catch (e: Exception) {
                    logger.warning("Error scheduling event " + e.message)
                    taskCompletionSource.complete(e)
                }
                return
            }
            2 -> {
                val activity = first as Activity
                val playerControlsBinding = second as PlayerControlsBinding
                val volumeView = playerControlsBinding.volumeView as AppCompatImageView
                val subtitleText: TextView = playerControlsBinding.subtitleText as MaterialTextView
                val downloadedData = third as DownloadedData
                val materialCardView = fourth as MaterialCardView?
                val options = RequestOptions().diskCacheStrategy(DiskCacheStrategy.b)
                // Glide rejects loads tied to a destroyed activity, so the image loads are skipped
                // once the activity is finishing or destroyed, while the text and card updates
                // below still run.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    val previousIcon = playerControlsBinding.previousIcon
                    Glide.with(volumeView).load(downloadedData.mediaThumb).apply(options).into(volumeView)
                    Glide.with(previousIcon).load(downloadedData.profilePic).placeholder(R.drawable.ic_menu).centerCrop().apply(options).circleCrop().into(previousIcon)
                }
                if (downloadedData.username == "Insta") {
                    subtitleText.setText(downloadedData.mediaCaption)
                } else {
                    subtitleText.setText(downloadedData.username)
                }
                val onBackPressedHandler = HomeFragment.onBackPressedHandler
                if (onBackPressedHandler != null) {
                    onBackPressedHandler.o(100)
                }
                // The card is shown, emptied of earlier views and then given the binding's root,
                // so it holds only this controls view; a null card skips all three steps.
                if (materialCardView != null) {
                    materialCardView.visibility = View.VISIBLE
                }
                if (materialCardView != null) {
                    materialCardView.removeAllViews()
                }
                if (materialCardView != null) {
                    materialCardView.addView(playerControlsBinding.rootView as FrameLayout)
                }
                // An empty postId shows the caption and hides the play icon.
                if (downloadedData.postId == "") {
                    subtitleText.setText(downloadedData.mediaCaption)
                    playerControlsBinding.playIcon.visibility = View.GONE
                }
                // The follow-up action runs on the main thread about one second later, whichever
                // thread ran this task.
                Handler(Looper.getMainLooper()).postDelayed(DelayedAction(playerControlsBinding, 27, activity), 1000L)
                return
            }
            3 -> {
                val activity = first as Activity
                val downloadItem = second as DownloadItem
                val playerControlsBinding = third as PlayerControlsBinding
                val sharedPreferences = fourth as SharedPreferences
                val options = RequestOptions().diskCacheStrategy(DiskCacheStrategy.b)
                // Unlike mode 2, these loads use the application context and are not gated on the
                // activity state, so they are not bound to this activity's lifecycle.
                Glide.with(activity.applicationContext).load(downloadItem.mediaUrl).apply(options).into(playerControlsBinding.volumeView as AppCompatImageView)
                Glide.with(activity.applicationContext).load(downloadItem.profilePicUrl).placeholder(R.drawable.ic_menu).centerCrop().apply(options).circleCrop().into(playerControlsBinding.previousIcon)
                (playerControlsBinding.subtitleText as MaterialTextView).setText(downloadItem.fileName)
                // The shared container is read afresh before each step, and each step is skipped
                // while the container is null.
                val container = DownloadState.container
                if (container != null) {
                    container.visibility = View.VISIBLE
                }
                val container2 = DownloadState.container
                if (container2 != null) {
                    container2.removeAllViews()
                }
                val container3 = DownloadState.container
                if (container3 != null) {
                    container3.addView(playerControlsBinding.rootView as FrameLayout)
                }
                playerControlsBinding.playIcon.visibility = View.GONE
                // As in mode 2, a delayed main-thread action follows after 1000 ms, and here it
                // also receives the shared preferences.
                Handler(Looper.getMainLooper()).postDelayed(ActionRunnable(sharedPreferences, 13, playerControlsBinding, activity), 1000L)
                return
            }
            else -> {
                val webView = first as WebView
                val ref = third as kotlin.jvm.internal.Ref.BooleanRef
                val text = second as String
                val host = fourth as FragmentActivity
                // The result reaches the callback as a JSON-encoded string, and evaluateJavascript
                // must be called on the thread that owns the WebView.
                webView.evaluateJavascript("document.documentElement.outerHTML", ScriptResultCallback(ref, text, host))
                return
            }
        }
    }
}
