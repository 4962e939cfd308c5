/*
 * Holds static helpers on the companion object: blocking waits on and composition of Event tasks,
 * an adapter from Deferred to SafeFuture, WebP header sniffing, a status-bar color setter, a
 * shared preference opener and a response copier. The blocking waits register one TaskLatch for
 * success, failure and cancellation, wait on it, and then pass the finished task to getTaskResult,
 * which turns its state into a value or an exception. whenAllTasks shares one TaskCounter across
 * every input task, and whenAllVarargs chains a TaskMapper after it. getWebpTypeFromStream marks
 * the stream, lets getWebpFormat read the header codes, and resets it in a finally block.
 */
package app.common

import http.RawResponse
import httpinternal.BodyWrapper
import continuations.TaskMapper
import listeners.TaskLatch
import utils.TaskExecutor
import ui.UnhandledKeyListener
import tasks.Event
import tasks.TaskCallable
import tasks.TaskCounter
import tasks.Tasks
import checks.Preconditions
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream
import kotlinx.coroutines.Deferred
import futures.Completer
import futures.ResolvableFuture
import futures.SafeFuture
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Looper
import android.view.Window
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import com.google.android.material.textview.MaterialTextView
import java.io.Closeable
import java.io.IOException
import java.io.InputStream
import java.util.Collections
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * Subclasses supply getValues, and every other member lives on the companion, so it can be used
 * without an instance.
 */
abstract class AppUtils {
    abstract fun getValues(name: String?, values: List<String>?) : List<String>?

    companion object {
        // Mutable state shared through the companion: every caller reads and writes the same
        // values.
        var blurRadius = 10.5f
        var imageView: AppCompatImageView? = null
        var progressBar: ProgressBar? = null
        var textView: MaterialTextView? = null

        // Closes the closeable and logs an IOException through MediaUtils.logError instead of
        // throwing it. A null closeable does nothing, and other exception types still propagate.
        fun closeQuietly(closeable: Closeable?) {
            try {
                closeable?.close()
            } catch (e: IOException) {
                MediaUtils.logError("IOUtil", "closeSecure IOException")
            }
        }

        // Adapts the Deferred to a SafeFuture; if registering the completion handler throws, the
        // future is failed with that exception instead of the exception escaping.
        fun toListenableFuture(deferred: Deferred<Any?>) : SafeFuture {
            val completer = Completer()
            // The completer and the SafeFuture refer to each other. The completer is built first,
            // then wrapped by the future, and then given that future back before the completion
            // handler is registered.
            completer.cancellationFuture = ResolvableFuture()
            val future = SafeFuture(completer)
            completer.future = future
            completer.tag = androidx.privacysandbox.ads.adservices.java.internal.a_2::class.java
            try {
                deferred.invokeOnCompletion(
                    androidx.privacysandbox.ads.adservices.java.internal.b_2(completer, deferred)
                )
                // The tag changes to the descriptive string only after registration succeeds. If
                // registration throws, the tag keeps the class value set above.
                completer.tag = "Deferred.asListenableFuture"
                return future
            } catch (th : Exception) {
                future.delegate.setException(th)
                return future
            }
        }

        // Blocks the calling thread with no time limit until the task has an outcome. It throws
        // IllegalStateException before any waiting if called on the main thread or on a looper
        // thread named GoogleApiHandler.
        fun awaitTask(task: Event) : Any? {
            Preconditions.checkNotMainThread("Must not be called on the main application thread")
            val looper = Looper.myLooper()
            if (looper != null && looper.thread.name == "GoogleApiHandler") {
                throw IllegalStateException("Must not be called on GoogleApiHandler thread.")
            }
            Preconditions.checkNotNull(task, "Task must not be null")
            // A task that is already complete skips listener registration and is resolved at once.
            if (task.isComplete()) {
                return getTaskResult(task)
            }
            // One latch is registered as the success, failure and cancellation listener, so any of
            // the three outcomes releases the wait. The listeners run on Tasks.listenerExecutor.
            val taskLatch = TaskLatch(0.toByte(), 15)
            val executor: TaskExecutor = Tasks.listenerExecutor
            task.addOnSuccessListener(executor, taskLatch)
            task.addOnFailureListener(executor, taskLatch)
            task.addOnCanceledListener(executor, taskLatch)
            (taskLatch.latch as CountDownLatch).await()
            // getTaskResult returns the result, or throws CancellationException for a canceled
            // task and ExecutionException for a failed one.
            return getTaskResult(task)
        }

        // Works like awaitTask but bounded. A null unit fails the precondition check. If the latch
        // is not released within the timeout, TimeoutException is thrown, and the task is not
        // cancelled.
        fun awaitTaskWithTimeout(task: Event, timeout: Long, unit: TimeUnit?): Any? {
            Preconditions.checkNotMainThread("Must not be called on the main application thread")
            val looper = Looper.myLooper()
            if (looper != null && looper.thread.name == "GoogleApiHandler") {
                throw IllegalStateException("Must not be called on GoogleApiHandler thread.")
            }
            Preconditions.checkNotNull(task, "Task must not be null")
            Preconditions.checkNotNull(unit, "TimeUnit must not be null")
            if (task.isComplete()) {
                return getTaskResult(task)
            }
            val taskLatch = TaskLatch(0.toByte(), 15)
            val executor: TaskExecutor = Tasks.listenerExecutor
            task.addOnSuccessListener(executor, taskLatch)
            task.addOnFailureListener(executor, taskLatch)
            task.addOnCanceledListener(executor, taskLatch)
            // await returns false when the time runs out. For example, with timeout 5 and
            // TimeUnit.SECONDS, no outcome within five seconds leads to the throw below.
            if (!(taskLatch.latch as CountDownLatch).await(timeout, unit!!)) {
                throw TimeoutException("Timed out waiting for Task")
            }
            return getTaskResult(task)
        }

        // Hands the new Event and the callable to a TaskCallable on the executor and returns the
        // Event without waiting for the callable.
        fun submitCallable(callable: Callable<*>?, executor: Executor?): Event {
            Preconditions.checkNotNull(executor, "Executor must not be null")
            val task = Event()
            executor?.execute(TaskCallable(task, 0, callable))
            return task
        }

        // Returns an Event completed up front with e, for callers that need a failure in task
        // form.
        fun forException(e : Exception) : Event {
            val task = Event()
            task.setException(e)
            return task
        }

        // The result may be null; whenAllTasks uses this with null for an empty or null list.
        fun forResult(result : Any?) : Event {
            val task = Event()
            task.setResult(result)
            return task
        }

        // Opens the private preference file under a fixed name, so every caller shares the same
        // file.
        fun getMessagingPrefs(context: Context): SharedPreferences {
            val applicationContext = context.applicationContext
            // The application context is preferred so the preferences are not tied to a
            // short-lived activity.
            return (applicationContext ?: context).getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE)
        }

        // Reads the RIFF / WEBP / chunk four-character codes to classify the WebP variant.
        fun getWebpFormat(webpReader: com.bumptech.glide.integration.webp.c_2): Int {
            // Two consecutive a() reads are combined into one Int, with the first shifted into the
            // high 16 bits and the second masked into the low 16 bits, and the Int is compared
            // with a constant. Any mismatch in the first two codes returns 7.
            var valueOf = (webpReader.a() shl 16) and 0xffff.inv() or (webpReader.a() and 65535)
            if (valueOf != 1380533830) {
                return 7
            }
            webpReader.e()
            valueOf = ((webpReader.a() shl 16) and 0xffff.inv()) or (65535 and webpReader.a())
            if (valueOf != 1464156752) {
                return 7
            }
            valueOf = (webpReader.a() shl 16) and 0xffff.inv() or (webpReader.a() and 65535)
            val intValue = valueOf
            // The third code selects the branch. One value returns 1 directly. Two other values
            // call e() and then read a flag value from d() to test its bits. Every other value
            // returns 7.
            if (intValue == 1448097824) {
                return 1
            } else {
                if (intValue != 1448097868) {
                    if (intValue != 1448097880) {
                        return 7
                    }
                    webpReader.e()
                    val d = webpReader.d()
                    // Bits are tested in order, 2 first and then 16. For example, d = 18 has bit 2
                    // set and returns 6, even though bit 16 is also set.
                    return if (d and 2 != 0) {
                        6
                    } else if (d and 16 != 0) {
                        5
                    } else {
                        4
                    }
                } else {
                    webpReader.e()
                    // Bit 8 decides the result: d = 8 gives 3 and d = 0 gives 2.
                    return if (webpReader.d() and 8 != 0) {
                        3
                    } else {
                        2
                    }
                }
            }
        }

        // A null stream returns 7 without reading. A stream without mark support is wrapped in a
        // RecyclableBufferedInputStream backed by the pool, so it can be rewound.
        fun getWebpTypeFromStream(inputStream : InputStream?,arrayPool : ArrayPool) : Int {
            inputStream?.let {
                val rewindableStream = if (!inputStream.markSupported()) RecyclableBufferedInputStream(inputStream, arrayPool) else inputStream
                // The reset in the finally block rewinds rewindableStream to this mark even when
                // parsing throws.
                rewindableStream.mark(21)
                try {
                    return getWebpFormat(
                        com.bumptech.glide.integration.webp.d_2(
                            rewindableStream,
                            0
                        )
                    )
                } finally {
                    rewindableStream.reset()
                }
            }
            return 7
        }

        // Accepts exactly the integers 1 through 8; 0, negatives and anything above 8 return
        // false.
        fun isExifOrientation(orientation : Int) : Boolean {
            return orientation == 1 || orientation == 2 || orientation == 3 || orientation == 4 || orientation == 5 || orientation == 6 || orientation == 7 || orientation == 8
        }

        // Int.MAX_VALUE means leave the status bar unchanged, and the method returns before
        // touching the window. Otherwise the translucent-status flag is cleared and system-bar
        // background drawing is enabled, both of which setStatusBarColor needs in order to take
        // effect.
        fun setStatusBarColor(activity: Activity, color: Int) {
            if (color == Int.MAX_VALUE) {
                return
            }
            val window: Window = activity.window
            window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.setStatusBarColor(color)
        }

        // Rebuilds the response with a BodyWrapper built from the original body's content type and
        // content length only.
        fun copyResponseBody(response: RawResponse): RawResponse {
            val builder = response.newBuilder()
            val body = response.body
            builder.body = BodyWrapper(body.contentType(), body.contentLength())
            return builder.build()
        }

        // Null and empty lists both return a task already completed with null. Any null entry
        // throws NullPointerException before any listener is attached, so no task is left partly
        // registered.
        fun whenAllTasks(tasks: List<Event?>?): Event {
            if (tasks != null && !tasks.isEmpty()) {
                for (task1 in tasks) {
                    if (task1 == null) {
                        throw NullPointerException("null tasks are not accepted")
                    }
                }
                val allTask = Event()
                // One TaskCounter, sized to the list and given allTask, is registered for all
                // three outcomes on every task.
                val counter = TaskCounter(tasks.size, allTask)
                for (task2 in tasks) {
                    val executor: TaskExecutor = Tasks.listenerExecutor
                    task2?.addOnSuccessListener(executor, counter)
                    task2?.addOnFailureListener(executor, counter)
                    task2?.addOnCanceledListener(executor, counter)
                }
                return allTask
            }
            return forResult(null as Any?)
        }

        // With no arguments it returns an Event holding an empty list. Otherwise it waits through
        // whenAllTasks and then continues on Tasks.defaultExecutor with a TaskMapper over the same
        // list.
        fun whenAllVarargs(vararg aVarArgs: Event): Event {
            if (aVarArgs.size == 0) {
                return forResult(Collections.emptyList<Any>() as Any?)
            }
            val asList: List<Event?> = aVarArgs.asList()
            val executor: UnhandledKeyListener = Tasks.defaultExecutor
            return if (asList.isEmpty()) {
                forResult(Collections.emptyList<Any>() as Any?)
            } else whenAllTasks(asList).continueWithTask(executor, TaskMapper(asList, 1))
        }

        // Maps a task to its outcome: success returns getResult(), a canceled task throws
        // CancellationException, and anything else throws ExecutionException wrapping
        // getException(). In this file it is only called after isComplete() or after the latch has
        // been released.
        fun getTaskResult(task: Event): Any? {
            if (task.isSuccessful()) {
                return task.getResult()
            }
            if (task.canceled) {
                throw CancellationException("Task is already canceled")
            }
            throw ExecutionException(task.getException())
        }

        // Calls Throwable.addSuppressed through reflection and ignores any exception, so if the
        // call fails nothing is recorded and throwable2 is dropped.
        fun addSuppressed(throwable: Throwable, throwable2: Throwable) {
            try {
                val obj = Throwable::class.java
                val clsArr = arrayOfNulls<Class<*>>(1)
                clsArr[0] = Throwable::class.java
                obj.getDeclaredMethod("addSuppressed", *clsArr).invoke(throwable, throwable2)
            } catch (unused: Exception) {
            }
        }

    }

}
