/*
 * Runs one of many small jobs through a single Runnable. The constructor stores a payload and an
 * integer kind, and run() casts the payload to the type that kind expects and does that job on it.
 * A payload that does not match its kind fails with ClassCastException when run() executes, not
 * when the object is built. Two jobs live in helper methods: view() loads emoji font metadata and
 * reports the outcome to the loader's callback under its lock, and flush() copies a marked key map
 * and writes the copy outside the lock. Any kind without its own branch runs the payload as a
 * failable runnable.
 */
package app.emoji

import analytics.AnalyticsCollector
import analytics.AnalyticsEvent
import android.content.SharedPreferences
import android.graphics.Typeface
import android.os.Trace
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.H_2
import androidx.lifecycle.Lifecycle
import androidx.room.D_2
import androidx.room.z_2
import codec.CodecCallback
import com.google.android.exoplayer2.PlayerMessage
import com.google.android.exoplayer2.M_2
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.exoplayer2.ui.d
import com.google.android.gms.internal.measurement.M1_2
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.sidesheet.i
import com.google.android.material.sidesheet.x
import com.google.android.material.textfield.TextInputLayout
import com.skydoves.colorpickerview.ColorPickerView
import com.skydoves.colorpickerview.d
import com.skydoves.colorpickerview.sliders.BrightnessSlideBar
import com.skydoves.colorpickerview.sliders.i
import com.skydoves.colorpickerview.sliders.selectorSize
import coroutines.CoroutineBuilders
import core.BindRequest
import core.DeferredTask
import core.EmojiMetadata
import core.SerializableKeysMap
import core.SharedPreferencesQueue
import store.SerialExecutor as SerialTaskExecutor
import java.io.InputStream
import java.nio.MappedByteBuffer
import java.util.ArrayDeque
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference
import space.story.saver.video.downloader.fragment.ImageViewHolder as SquareLayoutTask
import logging.PlayerLog
import metadata.KeysMap
import app.events.UserDataStore as MetadataStore
import org.apache.commons.lang3.Functions
import prefs.ColorPreferenceStore
import sheets.StateSettleTask
import streams.InputStreams
import support.FontMetadataLoader
import support.PendingViewCallback
import app.common.MediaUtils
import typeface.TypefaceFactory
import metadata.ExitBinding as UserMetadata
import video.VideoSurfaceView
import views.ViewCallback
import views.ViewTarget
import workers.WorkScheduler

/** Runs one of several small deferred tasks, chosen by [kind], on [payload]. */
class TaskRunnable(@JvmField val payload: Any, @JvmField val kind: Int) : Runnable {
    /**
     * This constructor fixes kind 16 for a player message, and its first argument is never stored.
     */
    constructor(internal: M_2, message: PlayerMessage) : this(message, 16)
    /**
     * This constructor fixes kind 22, so run() later invokes the lambda directly.
     */
    constructor(action: () -> Unit) : this(action, 22)

    /**
     * No branch checks the payload's type before casting, so the kind given at construction must
     * match the payload.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val view = payload as ColorPickerView
                view.fireColorListener(view.color, true)
                view.d(view.selectedPoint)
            }
            1 -> {
                val queue = payload as SharedPreferencesQueue
                // Holding the lock on the backing deque keeps items from changing while they are
                // joined and written.
                synchronized(queue.internalQueue as ArrayDeque<*>) {
                    val editor = (queue.sharedPreferences as SharedPreferences).edit()
                    val queueName = queue.queueName as String
                    val builder = StringBuilder()
                    // Each item is followed by the separator, so a trailing separator is always
                    // written. Items a and b with separator ',' give "a,b,", and an empty queue
                    // writes an empty string.
                    for (s in queue.internalQueue as ArrayDeque<String>) {
                        builder.append(s)
                        builder.append(queue.itemSeparator as String)
                    }
                    // commit() writes synchronously on this thread and does not return until the
                    // write is done.
                    editor.putString(queueName, builder.toString()).commit()
                }
            }
            2 -> {
                val request = payload as BindRequest
                Log.w(
                    "FirebaseMessaging",
                    "Service took too long to process intent: " + request.intent.action + " finishing."
                )
                // The completion gets a null result after the warning, so anything waiting on it
                // is released.
                request.completion.setResult(null)
            }
            3 -> {
                val callback = payload as CodecCallback
                synchronized(callback.lock) {
                    if (!callback.shutDown) {
                        // The pre-decrement changes the shared counter and tests the new value.
                        // Going from 1 to 0 calls flushPending, and going below 0 stores an
                        // IllegalStateException as the pending exception. Positive results do
                        // nothing, and nothing at all happens once shutDown is set.
                        val remaining = --callback.pendingFlushCount
                        if (remaining <= 0L) {
                            if (remaining < 0L) {
                                val exception = IllegalStateException()
                                synchronized(callback.lock) {
                                    callback.pendingException = exception
                                }
                            } else {
                                callback.flushPending()
                            }
                        }
                    }
                }
            }
            4 -> {
                val slider = payload as BrightnessSlideBar
                // The fallback position is the slider width minus the width of i. For widths 300
                // and 40 it is 260.
                val defaultPosition = slider.width - slider.i.width
                // Without a preference name, nothing is read from storage and the fallback is
                // applied directly.
                if (slider.preferenceName == null) {
                    slider.i.x = defaultPosition.toFloat()
                    return
                }
                val context = slider.context
                // The store singleton is created on first use from the slider's context.
                if (ColorPreferenceStore.instance == null) {
                    ColorPreferenceStore.instance = ColorPreferenceStore(context)
                }
                val store = ColorPreferenceStore.instance
                val preferenceName = slider.preferenceName
                // The saved position is stored under the preference name plus a fixed suffix, and
                // the fallback is used when no value is saved.
                val position = (store.preferences as SharedPreferences)
                    .getInt(preferenceName + "_SLIDER_BRIGHTNESS", defaultPosition)
                // Half of selectorSize is added before updateSelectorX. With selectorSize 40 and a
                // stored 260, it receives 280.
                slider.updateSelectorX(slider.selectorSize / 2 + position)
            }
            5 -> (payload as CarouselLayoutManager).requestLayout()
            6 -> (payload as FragmentActivity).invalidateMenu()
            7 -> {
                val executor = payload as androidx.activity.j_2
                // b runs at most once, because it is cleared after running. If it throws, the
                // field is left set.
                val task = executor.b
                if (task != null) {
                    task.run()
                    executor.b = null
                }
            }
            8 -> {
                val activity = payload as androidx.activity.q_2
                try {
                    // Only these two exceptions, with these exact messages, are swallowed. A back
                    // press that arrives after state saving, or after the host is gone, is
                    // dropped. Any other exception, or one with a different message, is rethrown.
                    androidx.activity.q_2.`access$onBackPressed$s1027565324`(activity)
                } catch (e: IllegalStateException) {
                    if (e.message != "Can not perform this action after onSaveInstanceState") {
                        throw e
                    }
                } catch (e: NullPointerException) {
                    if (e.message != "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference") {
                        throw e
                    }
                }
            }
            9 -> androidx.activity.r_2.a(payload as androidx.activity.r_2)
            10 -> {
                val owner = payload as H_2
                val registry = owner.f
                // When b is zero, c is set and ON_PAUSE goes to the registry in f. When a is also
                // zero and c is set, whether now or on an earlier run, ON_STOP follows and d is
                // set. Within one run, the pause is always sent before the stop.
                if (owner.b == 0) {
                    owner.c = true
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                }
                if (owner.a == 0 && owner.c) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                    owner.d = true
                }
            }
            11 -> {
                val tracker = payload as D_2
                val hasObservers = tracker.c > 0
                // compareAndSet runs before hasObservers is checked. The flag in o is therefore
                // set once, even when c is not positive and nothing is launched.
                if (tracker.o.compareAndSet(false, true) && hasObservers) {
                    CoroutineBuilders.launch(tracker.l.d(), tracker.r, z_2(tracker, null), 2)
                }
            }
            12 -> view()
            13 -> (payload as DefaultTimeBar).d(false)
            14 -> InputStreams.consume(payload as InputStream)
            15 -> (payload as com.airbnb.lottie.D_2).c()
            16 -> {
                val message = payload as PlayerMessage
                try {
                    // markAsProcessed runs in finally, so the message is marked even when
                    // handleMessage throws. An ExoPlaybackException is logged and then rethrown
                    // wrapped in a RuntimeException.
                    synchronized(message) {}
                    try {
                        message.target.handleMessage(message.type, message.payload)
                    } finally {
                        message.markAsProcessed(true)
                    }
                } catch (e: ExoPlaybackException) {
                    PlayerLog.error(
                        "ExoPlayerImplInternal",
                        "Unexpected error delivering message on external thread.",
                        e
                    )
                    throw RuntimeException(e)
                }
            }
            17 -> {
                val pending = payload as PendingViewCallback
                val listener = pending.listener as ViewCallback?
                if (listener != null) {
                    listener.onResult(pending.target as ViewTarget, pending.view as View, true)
                }
            }
            18 -> (payload as com.google.android.material.textfield.c_2).t(true)
            19 -> {
                val dropdown = payload as com.google.android.material.textfield.i
                // The popup state is both passed to t and stored in m, so m matches what was last
                // applied.
                val popupShowing = dropdown.h.isPopupShowing
                dropdown.t(popupShowing)
                dropdown.m = popupShowing
            }
            // The !! assertion throws when the layout holds no edit text.
            20 -> (payload as TextInputLayout).editText!!.requestLayout()
            21 -> (payload as com.google.android.material.timepicker.e_2).m()
            22 -> (payload as () -> Unit).invoke()
            23 -> flush()
            24 -> {
                val surfaceView = payload as VideoSurfaceView
                val surface = surfaceView.surface
                if (surface != null) {
                    // Listeners are told before the texture or the surface is released. Iterating
                    // a copy-on-write list lets listeners be added or removed during the loop.
                    for (listener in surfaceView.listeners as CopyOnWriteArrayList<com.google.android.exoplayer2.D_2>) {
                        listener.a.X(null)
                    }
                }
                // The texture and the surface are released independently and both fields are
                // nulled, so a second run releases nothing.
                val surfaceTexture = surfaceView.surfaceTexture
                if (surfaceTexture != null) {
                    surfaceTexture.release()
                }
                if (surface != null) {
                    surface.release()
                }
                surfaceView.surfaceTexture = null
                surfaceView.surface = null
            }
            25 -> {
                val scheduler = payload as WorkScheduler
                val executor = scheduler.taskExecutor
                // The work is not done here. A DeferredTask wrapping the scheduler is queued on
                // the scheduler's serial executor instead.
                val task = DeferredTask(scheduler, 29)
                (executor as SerialTaskExecutor).execute(task)
            }
            26 -> {
                val holder = payload as SquareLayoutTask
                // A layout 200 pixels wide gets height 200. Before the first layout pass the width
                // can be 0, which gives height 0.
                val layoutParams = (holder.binding.e as RelativeLayout).layoutParams
                val binding = holder.binding
                // Make the layout as tall as it is wide.
                layoutParams.height = (binding.e as RelativeLayout).width
                (binding.e as RelativeLayout).layoutParams = layoutParams
            }
            27 -> {
                val collector = payload as AnalyticsCollector
                // The event is sent before the listeners are released, so they still receive it.
                collector.sendEvent(collector.currentEventTime(), 1028, AnalyticsEvent(3))
                collector.listeners.release()
            }
            28 -> {
                val settle = payload as StateSettleTask
                // posted is cleared before any retry below, which marks this task as no longer
                // queued.
                settle.posted = false
                val behavior = settle.behavior as SideSheetBehavior<*>
                val dragHelper = behavior.i
                // While the drag helper is still settling, the settle is retried. Otherwise the
                // target state is applied only when the state is 2 (settling).
                if (dragHelper != null && dragHelper.continueSettling(true)) {
                    settle.scheduleSettle(settle.targetState)
                } else if (behavior.state == 2) {
                    behavior.x(settle.targetState)
                }
            }
            else -> Functions.run(payload as Functions.FailableRunnable<*>)
        }
    }

    // Loads the emoji font metadata and reports the result to the loader's callback.
    private fun view() {
        val helper = payload as FontMetadataLoader
        synchronized(helper.lock) {
            // Loading is skipped when no callback is set. The lock is let go before the slow
            // fetch, so the callback can be cleared meanwhile.
            if (helper.callback == null) {
                return
            }
        }

        try {
            val result = helper.fetchFontInfo()
            val statusCode: Int = result.resultCode
            if (statusCode == 2) {
                synchronized(helper.lock) {}
            }
            // Any non-zero result code is thrown into the catch block, so it reaches onFailed like
            // any other error.
            if (statusCode != 0) {
                throw RuntimeException("fetchFonts result is not OK. ($statusCode)")
            }

            val metadataRepo: androidx.emoji2.text.MetadataRepo = try {
                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                val context = helper.context
                val fonts = arrayOf(result)
                MediaUtils.beginTrace("TypefaceCompat.createFromFontInfo")
                val typeface: Typeface? = try {
                    TypefaceFactory.impl.g(context, fonts, 0)
                } finally {
                    Trace.endSection()
                }

                val buffer: MappedByteBuffer? = com.bumptech.glide.d_2.q(helper.context, result.uri)
                // Both the typeface and the mapped buffer are required, and a null from either
                // becomes a failure.
                if (buffer == null || typeface == null) {
                    throw RuntimeException("Unable to open file.")
                }

                try {
                    Trace.beginSection("EmojiCompat.MetadataRepo.create")
                    EmojiMetadata(typeface, M1_2.p(buffer))
                } finally {
                    Trace.endSection()
                }
            } finally {
                Trace.endSection()
            }

            // The callback is read again under the lock because it may have been cleared during
            // loading. cleanUp runs on both the success path and the failure path.
            synchronized(helper.lock) {
                val callback = helper.callback
                if (callback != null) {
                    callback.onLoaded(metadataRepo)
                }
            }
            helper.cleanUp()
        } catch (t: Throwable) {
            synchronized(helper.lock) {
                val callback = helper.callback
                if (callback != null) {
                    callback.onFailed(t)
                }
            }

            helper.cleanUp()
        }
    }

    // Writes the marked key map to the metadata store and clears the mark.
    private fun flush() {
        // pendingWrite is reset before the map is read, so a change made after this point can
        // schedule another write.
        val task = payload as SerializableKeysMap
        (task.pendingWrite as AtomicReference<Any?>).set(null)
        var unmodifiable: Map<String, String>? = null
        synchronized(task) {
            val keys = task.keys as AtomicMarkableReference<Any?>
            // Only a marked map is copied. An unmarked one leaves unmodifiable null, and nothing
            // is written.
            if (keys.isMarked) {
                val reference = keys.reference as KeysMap
                synchronized(reference) {
                    // A HashMap copy wrapped read-only is taken under the map's own lock, so the
                    // write below sees a fixed snapshot.
                    unmodifiable = Collections.unmodifiableMap(HashMap(reference.values))
                }
                // The mark is cleared while the same reference is kept, so a later change must
                // mark it again to trigger another write.
                keys.set(keys.reference as KeysMap, false)
            }
        }

        // The store write happens outside both locks, so updates to the map are not blocked while
        // it runs.
        unmodifiable?.let {
            val owner = task.owner as UserMetadata
            (owner.store as MetadataStore).writeCustomKeys(owner.sessionId as String, it, task.internal)
        }
    }
}
