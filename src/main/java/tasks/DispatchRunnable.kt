/*
 * Runs one of thirty small jobs, chosen by an integer code, so a single Runnable type can be
 * posted to executors, handlers or the UI thread for unrelated purposes. The constructor takes the
 * code and two untyped inputs, and run() casts both to whatever the chosen branch expects. A
 * mismatched pair therefore fails with a ClassCastException only when the runnable executes, not
 * when it is built. Codes 0 through 28 have their own branches and every other value goes to the
 * download-counter branch, which the download branch reaches by posting code 29. Shared state is
 * touched only through the casted objects, the static release counter on AudioTrackSink and shared
 * preferences.
 */
package tasks

import android.app.Activity
import android.app.job.JobParameters
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.media.AudioTrack
import android.os.Environment
import android.view.Surface
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentActivity

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.exoplayer2.C_2
import com.google.android.exoplayer2.D_2
import com.google.android.exoplayer2.F_2
import com.google.android.exoplayer2.G_2
import com.google.android.exoplayer2.H0_2
import com.google.android.exoplayer2.J_2
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.R0_2
import com.google.android.gms.internal.measurement.M1_2
import com.google.common.cache.RemovalListener
import com.google.common.cache.RemovalListeners
import com.google.common.cache.RemovalNotification

import app.listeners.ListenerAdapter
import analytics.SimpleEvent
import async.ResultSink
import audio.AudioTrackSink
import app.ui.binding.PlayerControlsBinding
import callbacks.ListenerHolder
import common.CommonUtils
import concurrent.FutureHolder
import data.UiUpdateTask
import app.events.UserDataStore
import com.google.android.exoplayer2.decoder.DecoderCounters
import drm.SessionReference
import events.ValueListener
import executors.CallableFuture
import executors.ThreadSettings
import extract.SeekInfo
import extract.UnseekableInfo
import font.TypefaceCallback
import hint.HintTarget
import hint.HintView
import holders.TaggedHolder
import inject.DeferredProvider
import inject.LazyProviderSet
import logging.LogRequest
import com.google.android.exoplayer2.video.VideoSize
import provide.ValueProvider
import results.ResultCallback
import runtime.RuntimeHolder
import runtime.SendContext
import settings.FlagStore
import source.ProgressiveLoader
import transport.TransportPriority
import util.Checks
import util.ConditionSignal
import util.ValueSource
import video.TextureSurfaceHolder

import space.story.saver.video.downloader.AppUtils
import space.story.saver.video.downloader.DownloadTask
import space.story.saver.video.downloader.R.color
import space.story.saver.video.downloader.R.string
import space.story.saver.video.downloader.dpDownload.DpActivity
import space.story.saver.video.downloader.dpDownload.ViewStateRunnable
import space.story.saver.video.downloader.helperClasses.ActionHandler
import space.story.saver.video.downloader.helperClasses.MediaActionListener
import space.story.saver.video.downloader.helperClasses.MediaHelper
import space.story.saver.video.downloader.helperClasses.MediaItemInfo
import space.story.saver.video.downloader.helperClasses.ThreadShareClickListener
import space.story.saver.video.downloader.helperClasses.ViewClickCallback

import java.io.File
import java.util.ArrayList
import java.util.Arrays
import java.util.Date
import java.util.concurrent.Callable
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch

// Runs one of several small tasks; taskType picks the task, payload and argument are its inputs.
class DispatchRunnable(
    val payload: Any?,
    val taskType: Int,
    val argument: Any?
) : Runnable {
    /**
     * Releases the track in payload. Whatever happens during flush or release, it also opens the
     * signal in argument and decrements the shared pending-release count. The finally block keeps
     * a failing release from leaving waiters blocked or the count too high.
     */
    private fun releaseAudioTrack() {
        val audioTrack = payload as AudioTrack
        val accessor = argument as ConditionSignal
        try {
            audioTrack.flush()
            audioTrack.release()
        } finally {
            accessor.open()
            // The count and executor are shared by every release job, so both change under the
            // same lock. Example: with count 2, the first finishing job leaves 1 and the executor
            // stays; the second leaves 0 and shuts it down.
            synchronized(AudioTrackSink.releaseLock) {
                AudioTrackSink.pendingReleaseCount--
                if (AudioTrackSink.pendingReleaseCount == 0) {
                    AudioTrackSink.releaseExecutor.shutdown()
                    // The field is cleared right after shutdown, so it never keeps pointing at a
                    // shut-down executor.
                    AudioTrackSink.releaseExecutor = null
                }
            }
        }
    }

    /**
     * Exceptions from a branch reach the thread running this task, except where the branch catches
     * them itself (codes 1, 7 and 21). Codes 9, 10 and the audio release still run their finally
     * steps before the exception continues.
     */
    override fun run() {
        when (taskType) {
            // forwards the intent to its handler
            0 -> {
                (payload as IntentTarget).handle(argument as Intent)
            }
            // hands the produced result to the sink, or the failure to its task
            1 -> {
                val taskCompletionSource = payload as ResultProducer
                val streamResult = argument as ResultSink
                try {
                    // produce() runs on the current thread. An Exception thrown by produce() or by
                    // setResult itself lands in the catch and goes to the sink's task instead of
                    // the result path.
                    streamResult.setResult(taskCompletionSource.produce())
                } catch (e: Exception) {
                    streamResult.task.setException(e)
                }
            }
            // passes a fetched Typeface to its callback
            2 -> {
                (payload as TypefaceCallback).onTypeface(argument as Typeface)
            }
            // stores the seek info and reports duration and seekability
            3 -> {
                val exoPlayerController = payload as ProgressiveLoader
                val timeline = argument as SeekInfo
                val metadata = exoPlayerController.metadata
                // When the loader already holds metadata, the stored seekInfo becomes an
                // UnseekableInfo carrying the sentinel value. The duration and the listener call
                // below still use the incoming info either way.
                val currentTimeline = if (metadata == null) timeline else UnseekableInfo(-9223372036854775807L)
                exoPlayerController.seekInfo = currentTimeline
                exoPlayerController.durationUs = timeline.durationUs()
                // The length counts as unknown only when lengthKnown is false and the incoming
                // duration equals the sentinel value. Example: lengthKnown false and duration
                // 5000000 gives known and mode 1; lengthKnown false and the sentinel duration
                // gives unknown and mode 7.
                val dynamic = exoPlayerController.lengthKnown || timeline.durationUs() != -9223372036854775807L
                val lengthUnknown = !dynamic
                exoPlayerController.lengthUnknown = lengthUnknown
                exoPlayerController.mode = if (lengthUnknown) 7 else 1
                exoPlayerController.listener.onInfoRefreshed(exoPlayerController.durationUs, timeline.isSeekable(), exoPlayerController.lengthUnknown)
                // finishPrepare runs only while prepared is false; otherwise this update just
                // refreshes the stored and reported values.
                if (!exoPlayerController.prepared) {
                    exoPlayerController.finishPrepare()
                }
            }
            // sets the delegate provider once and notifies the pending handler
            4 -> {
                val def = payload as DeferredProvider
                val fallbackFuture = argument as ValueProvider
                // A second provide on the same DeferredProvider throws here, because delegate no
                // longer equals the NOT_PROVIDED marker.
                if (def.delegate !== DeferredProvider.NOT_PROVIDED) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                // Taking the pending handler and setting the delegate happen together under the
                // provider's lock. The captured handler is invoked only after the lock is
                // released, so its callback does not run while holding it.
                val propagate = synchronized(def) {
                    val prev = def.pendingHandler
                    def.pendingHandler = null
                    def.delegate = fallbackFuture
                    prev
                }
                propagate.handle(fallbackFuture)
            }
            // queues the provider, or adds its value once values are available
            5 -> {
                val gs = payload as LazyProviderSet
                val future = argument as ValueProvider
                synchronized(gs) {
                    // A null values list means values are not available yet, so the provider is
                    // queued. Otherwise its value is fetched with get() at once, while the set's
                    // lock is still held.
                    if (gs.values == null) {
                        gs.pending.add(future)
                    } else {
                        gs.values.add(future.get())
                    }
                }
            }
            // applies thread priority/policy then runs the delegate
            6 -> {
                val threadInitializer = payload as ThreadSettings
                val delegateRunnable = argument as Runnable
                // These settings apply to the thread running this task and are not restored
                // afterwards, so they stay in effect for whatever that thread runs next.
                android.os.Process.setThreadPriority(threadInitializer.priority)
                val policy = threadInitializer.threadPolicy
                // A null policy leaves the thread's current StrictMode policy unchanged.
                if (policy != null) {
                    android.os.StrictMode.setThreadPolicy(policy)
                }
                delegateRunnable.run()
            }
            // completes the future with the callable result
            7 -> {
                val callable = payload as Callable<Any>
                val taskCompletionSource = (argument as FutureHolder).future as CallableFuture
                try {
                    // Unlike code 1, the result goes straight to the future. An Exception from
                    // call() or from set() becomes the future's exception.
                    taskCompletionSource.set(callable.call())
                } catch (e: Exception) {
                    taskCompletionSource.setException(e)
                }
            }
            // registers a back-invoked-callback observer
            8 -> {
                androidx.activity.q_2.`_access$addObserverForBackInvoker`(payload as androidx.activity.q_2, argument as androidx.activity.OnBackPressedDispatcher)
            }
            // runs the delegate, then signals the driver
            9 -> {
                val driver = payload as androidx.appcompat.app.p_2
                val task = argument as Runnable
                // Because of the finally block, the driver's call still happens when the task
                // throws; the exception then continues to the caller.
                try {
                    task.run()
                } finally {
                    driver.a()
                }
            }
            // runs the delegate, then signals the driver
            10 -> {
                val task = payload as Runnable
                val driver = argument as androidx.appcompat.app.p_2
                // Same as code 9 with the roles swapped: here payload is the task and argument is
                // the driver.
                try {
                    task.run()
                } finally {
                    driver.a()
                }
            }
            // clears the flag stored under the given key
            11 -> {
                (payload as FlagStore).setFlag(argument as String, false)
            }
            // applies a playback info update once all pending operations are acknowledged
            12 -> {
                val handler = payload as G_2
                val message = argument as J_2
                // The message's c value is subtracted from the handler's S field first. Despite
                // its name, oldCount holds the value after the subtraction, so the rest runs only
                // when this message brings S to zero. Example: S 2 minus c 1 leaves 1 and nothing
                // is applied; the next message with c 1 leaves 0 and the update is applied.
                handler.S -= message.c
                val oldCount = handler.S
                // The flagged values are stored on the handler even when S is not yet zero, so the
                // message that finally brings it to zero applies values that earlier messages set.
                if (message.d) {
                    handler.T = message.e
                    handler.U = true
                }
                if (message.f) {
                    handler.V = message.g
                }
                if (oldCount == 0) {
                    val prevTimeline = handler.s0.a
                    val newTimeline = message.b.a
                    if (!prevTimeline.p() && newTimeline.p()) {
                        handler.t0 = -1
                        handler.u0 = 0L
                    }
                    // The array taken from the new timeline must match handler.p in size, which
                    // Checks.require enforces. Its entries are then assigned by index to each
                    // element's b field.
                    if (!newTimeline.p()) {
                        val shuffleOrder = Arrays.asList(*(newTimeline as H0_2).h)
                        Checks.require(shuffleOrder.size == handler.p.size)
                        for (i in 0 until shuffleOrder.size) {
                            val mediaSource = handler.p.get(i) as F_2
                            mediaSource.b = shuffleOrder[i] as R0_2
                        }
                    }
                    var pendingMaxPosition: Int
                    var position = -9223372036854775807L
                    // When U is set, by this message or an earlier one, reset and position are
                    // recomputed; otherwise the sentinel position and no reset are passed on.
                    if (handler.U) {
                        val newPosition = message.b
                        val b = newPosition.b
                        val oldb = handler.s0.b
                        // pendingMaxPosition is 0 only when both b and d match the stored values,
                        // so a change in either requests a reset and a new position.
                        pendingMaxPosition = if ((b == oldb && newPosition.d == handler.s0.r)) 0 else 1
                        if (pendingMaxPosition != 0) {
                            // For a non-ad entry in a timeline where p() is false, the position is
                            // d plus the period's e field, read after g() fills the handler's
                            // period object; otherwise d is used as is. Example: d 2000000 and e
                            // 500000 give 2500000.
                            position = if ((!newTimeline.p() && !message.b.b.isAd())) {
                                val newPosition2 = message.b
                                val b2 = newPosition2.b
                                val pendingContentPositionUs = newPosition2.d
                                val uid = b2.uid
                                val period = handler.o
                                newTimeline.g(uid, period)
                                pendingContentPositionUs + period.e
                            } else {
                                message.b.d
                            }
                        }
                    } else {
                        position = -9223372036854775807L
                        pendingMaxPosition = 0
                    }
                    // U is cleared before a0 runs, so this batch's flag is not carried into the
                    // next one.
                    handler.U = false
                    val pendingTimeline = message.b
                    val refreshPlaylistPendingContentPositionUs = handler.V
                    val resetTimeline = pendingMaxPosition != 0
                    handler.a0(pendingTimeline, 1, refreshPlaylistPendingContentPositionUs, resetTimeline, handler.T, position, -1, false)
                }
            }
            // shows the invalid date format error with an example date
            13 -> {
                val endViewOnSelectAction = payload as com.google.android.material.datepicker.i
                val text = argument as String
                val endTextInputLayout = endViewOnSelectAction.a
                val dateFormat = endViewOnSelectAction.c
                val context = endTextInputLayout.getContext()
                val invalidDateString = context.getString(string.mtrl_picker_invalid_format)
                val useLongerError = context.getString(string.mtrl_picker_invalid_format_use)
                // Spaces become non-breaking spaces (char 160), so the quoted text and the example
                // date do not wrap mid-value inside the error.
                val dateFormatted = text.replace(' ', 160.toChar())
                val errorReason = java.lang.String.format(useLongerError, *arrayOf<Any>(dateFormatted))
                val useSameHint = context.getString(string.mtrl_picker_invalid_format_example)
                // The example uses the current time from the calendar returned by H_2.f(),
                // formatted with the picker's own date format.
                val calendar = com.google.android.material.datepicker.H_2.f()
                val todayMillis = calendar.getTimeInMillis()
                val todayDate = dateFormat.format(Date(todayMillis)).replace(' ', 160.toChar())
                val sampleDate = java.lang.String.format(useSameHint, *arrayOf<Any>(todayDate))
                // The error has three lines: the invalid-format message, the entered text, and
                // today's date as an example.
                val message = "$invalidDateString\n$errorReason\n$sampleDate"
                endTextInputLayout.setError(message)
                endViewOnSelectAction.a()
            }
            // forwards the removal notification to the removal listener
            14 -> {
                (payload as RemovalListener<Any, Any>).onRemoval(argument as RemovalNotification<Any, Any>)
            }
            // delivers the list under the pending key
            15 -> {
                val userDataCall = payload as PendingDelivery
                val userData = argument as MutableList<Any>
                val userDataStore = userDataCall.receiver as UserDataStore
                // A receiver of another type fails the cast here, before anything is delivered.
                val appId = userDataCall.key as String
                userDataStore.deliver(appId, userData)
            }
            // passes the current value to the listener
            16 -> {
                val source = payload as ValueSource
                val listener = argument as ValueListener
                // current() is read when this task runs, not when it was created, so the listener
                // gets the value at execution time.
                listener.onValue(source.current())
            }
            // stores the video size and notifies listeners
            17 -> {
                val audioAttributesListener = payload as TaggedHolder
                val videoSize = argument as VideoSize
                val secondary = audioAttributesListener.secondary as D_2
                val player = secondary.a
                player.q0 = videoSize
                player.m.e(25, C_2(videoSize))
            }
            // sends analytics event 1020 with the decode stats
            18 -> {
                val deviceChangeListener = payload as TaggedHolder
                val deviceInfo = argument as DecoderCounters
                synchronized(deviceInfo) { }
                val secondary = deviceChangeListener.secondary as D_2
                val player = secondary.a
                val listeners = player.s
                // One event time, built from the listeners' current state, is passed both to send
                // and to the adapter carrying the counters.
                val eventTime = listeners.createEventTime(listeners.state.current)
                listeners.send(eventTime, 1020, ListenerAdapter(eventTime, deviceInfo, 1))
            }
            // swaps in a surface for the new texture and releases the old ones
            19 -> {
                val surfaceTextureListener = payload as TextureSurfaceHolder
                val surfaceTexture = argument as SurfaceTexture
                val previousTexture = surfaceTextureListener.texture
                val previousSurface = surfaceTextureListener.surface
                // The new surface is created and stored, and listeners are handed it, before the
                // old texture and surface are released. This way no listener is left holding a
                // released surface.
                val newSurface = Surface(surfaceTexture)
                surfaceTextureListener.texture = surfaceTexture
                surfaceTextureListener.surface = newSurface
                val listeners = surfaceTextureListener.listeners as CopyOnWriteArrayList<D_2>
                // Iterating a CopyOnWriteArrayList walks a snapshot, so listeners added or removed
                // during the loop cause no ConcurrentModificationException.
                for (listener in listeners) {
                    listener.a.X(newSurface)
                }
                // Both previous values may be null on the first texture; the ?. calls skip them
                // then.
                previousTexture?.release()
                previousSurface?.release()
            }
            // tells the job scheduler the job is finished
            20 -> {
                val service = payload as JobInfoSchedulerService
                val jobParameters = argument as JobParameters
                // Passing false tells the system the job does not need to be rescheduled.
                service.jobFinished(jobParameters, false)
            }
            // schedules the transport context at highest priority, then releases the latch
            21 -> {
                val logRequest = payload as LogRequest
                val countDownLatch = argument as CountDownLatch
                // Any Exception during scheduling is dropped. countDown sits after the try, so a
                // thread awaiting the latch is released either way.
                try {
                    val eventForwarder = logRequest.transport
                    // withPriority builds the context passed to schedule at
                    // TransportPriority.HIGHEST.
                    val event = (eventForwarder.transportContext as SendContext).withPriority(TransportPriority.HIGHEST)
                    val backend = RuntimeHolder.getInstance().scheduler
                    backend.schedule(event, 1)
                } catch (e: Exception) {
                }
                countDownLatch.countDown()
            }
            // sends analytics event 1013
            22 -> {
                val operation = payload as ListenerHolder
                synchronized(argument as DecoderCounters) { }
                val secondary = operation.listener as D_2
                val player = secondary.a
                val listeners = player.s
                // Only a SimpleEvent is sent here; the counters in argument are used just as a
                // lock object.
                listeners.send(listeners.createEventTime(listeners.state.current), 1013, SimpleEvent(13))
            }
            23 -> {
                // The code 23 work lives in releaseAudioTrack, which expects an AudioTrack payload
                // and a ConditionSignal argument.
                releaseAudioTrack()
            }
            // acquires a session for the format unless already released
            24 -> {
                val sessionKeyHolder = payload as SessionReference
                val format = argument as Format
                val eventHandler = sessionKeyHolder.manager
                // A session is acquired only while the manager's p field is nonzero and the
                // reference has not been released. Otherwise the task does nothing and session
                // keeps its old value.
                if (eventHandler.p != 0 && !sessionKeyHolder.released) {
                    val looper = eventHandler.t
                    sessionKeyHolder.session = eventHandler.f(looper, sessionKeyHolder.dispatcher, format, false)
                    // The reference joins the manager's n collection only on the acquiring path.
                    eventHandler.n.add(sessionKeyHolder)
                }
            }
            // refreshes adapter data and UI state
            25 -> {
                val activity = payload as DpActivity
                val fileList = argument as ArrayList<Nothing>
                val items = activity.items
                // items is cleared and refilled, so the adapter sees only the new files.
                // setupRecyclerView runs before notifyDataSetChanged.
                items.clear()
                val activity2 = activity.items
                activity2.addAll(fileList)
                activity.setupRecyclerView()
                val adapter = activity.adapter
                if (adapter != null) adapter.notifyDataSetChanged()
                // The two view-state updates are posted in the order 3, then 0. runOnUiThread runs
                // each at once when already on the UI thread; otherwise it queues them in that
                // order.
                val runnable = ViewStateRunnable(activity, 3)
                activity.runOnUiThread(runnable)
                val runnable2 = ViewStateRunnable(activity, 0)
                activity.runOnUiThread(runnable2)
            }
            // shows a toast and reports false to the callback
            26 -> {
                val activity = payload as FragmentActivity
                val singleton = argument as ResultCallback
                val castNotAvailableString = activity.getString(string.cast_not_available)
                // The toast is shown before the callback is told false, and this path always
                // reports false.
                MediaHelper.showToast(activity, castNotAvailableString)
                singleton.onResult(false)
            }
            // shows a one-time tutorial tap target for the anchor view
            27 -> {
                val tutorialHelper = payload as PlayerControlsBinding
                val targetView = tutorialHelper.playIcon
                val activity = argument as Activity
                val preferences = CommonUtils.getPreferences()
                // A missing key reads as false, so the hint can appear on a first run. While the
                // play icon is not visible it is skipped and the flag stays unset, so it is tried
                // again on a later run.
                val taptarget = preferences.getBoolean("tapTargetShow", false)
                // The hint appears only once: the flag is set right after showing and checked before.
                if (!taptarget && targetView.getVisibility() == View.VISIBLE) {
                    val title = activity.getString(string.text_toolbartext)
                    val description = activity.getString(string.message_tap_tarhet)
                    val descriptionTapTarget = HintTarget(targetView, title, description)
                    descriptionTapTarget.outerCircleColorRes = color.black
                    descriptionTapTarget.outerCircleAlpha = 0.66f
                    descriptionTapTarget.titleTextColorRes = color.white
                    descriptionTapTarget.titleTextSize = 22
                    descriptionTapTarget.descriptionTextColorRes = color.white
                    descriptionTapTarget.descriptionTextSize = 14
                    descriptionTapTarget.textColor = activity.getResources().getColor(color.white)
                    descriptionTapTarget.descriptionTextColorRes = color.white
                    descriptionTapTarget.textColorRes = color.white
                    val tf = Typeface.SANS_SERIF
                    if (tf == null) {
                        throw IllegalArgumentException("Cannot use a null typeface")
                    }
                    descriptionTapTarget.titleTypeface = tf
                    descriptionTapTarget.descriptionTypeface = tf
                    descriptionTapTarget.targetCircleColorRes = color.black
                    descriptionTapTarget.drawShadow = true
                    descriptionTapTarget.targetRadius = 30
                    val overlayListener = ViewClickCallback(tutorialHelper, 0)
                    HintView.showFor(activity, descriptionTapTarget, overlayListener)
                    // apply() updates the in-memory value at once and writes to disk in the
                    // background.
                    val newPreferences = CommonUtils.getPreferences()
                    val edit = newPreferences.edit()
                    val put = edit.putBoolean("tapTargetShow", true)
                    put.apply()
                }
            }
            // shows the download progress layout, wires its buttons and starts the download
            28 -> {
                val currentContext = payload as FragmentActivity
                val media = argument as MediaItemInfo
                // The inflated progress layout gets its click listeners below and is also handed
                // to the UiUpdateTask posted with mode 3.
                val playerControlsBinding = PlayerControlsBinding.inflateProgressLayout(currentContext.getLayoutInflater())
                val preferences = CommonUtils.getPreferences()
                // Code 29 has no branch of its own, so this posts the else branch (the download
                // counter and interstitial check), with preferences as payload and this activity
                // as argument.
                val runnable = DispatchRunnable(preferences, 29, currentContext)
                currentContext.runOnUiThread(runnable)
                val runnable2 = UiUpdateTask(currentContext, media, playerControlsBinding, preferences, 3)
                currentContext.runOnUiThread(runnable2)
                val downloadsPath = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath())
                val destinationFolderName = currentContext.getString(string.app_name)
                val mediaFileName = media.fileName
                // The path is the public Downloads folder, then the app name, then the file name.
                // Example: app name "App" and file "clip.mp4" give Downloads/App/clip.mp4.
                val savedToPath = "$downloadsPath${File.separator}$destinationFolderName${File.separator}$mediaFileName"
                val savedToPathFile = File(savedToPath)
                // The two MediaActionListener instances share the file and path but differ in
                // mode: 0 for the next icon, 1 for the whole root view.
                val listener = MediaActionListener(savedToPathFile, currentContext, savedToPath, media, 0)
                playerControlsBinding.nextIcon.setOnClickListener(listener)
                val rootView = playerControlsBinding.rootView as FrameLayout
                val clickListener = MediaActionListener(savedToPathFile, currentContext, savedToPath, media, 1)
                rootView.setOnClickListener(clickListener)
                // The two ThreadShareClickListener instances take the same three values in a
                // different argument order: one for the shuffle icon, one for the artwork view.
                val shareListener = ThreadShareClickListener(currentContext, savedToPathFile, media)
                playerControlsBinding.shuffleIcon.setOnClickListener(shareListener)
                val listener3 = ThreadShareClickListener(media, currentContext, savedToPathFile)
                (playerControlsBinding.artworkView as AppCompatImageView).setOnClickListener(listener3)
                val mediaUrl = media.mediaUrl
                val internalFileName = media.fileName
                val actionHandler = ActionHandler(playerControlsBinding, 0, media, currentContext)
                val downloadsFolderPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()
                val separator = File.separator
                val videosFolderName = currentContext.getString(string.app_name)
                val videosFolderPath = "$downloadsFolderPath$separator$videosFolderName"
                val destinationDir = File(videosFolderPath)
                // The destination folder, with any missing parents, is created before the request
                // is built.
                if (!destinationDir.exists()) {
                    destinationDir.mkdirs()
                }
                // destinationPath ends with the separator. It goes both to the request builder
                // and, with the file name, to DownloadTask.
                val destinationPath = "$destinationDir$separator"
                val request = M1_2.c(mediaUrl, destinationPath, internalFileName)
                val downloadRequest = request.build()
                downloadRequest.startListener = org.apache.commons.lang3.function.P_2(23)
                downloadRequest.pauseListener = org.apache.commons.lang3.function.P_2(21)
                val actionHandlerListener = ListenerAdapter(actionHandler, 16)
                downloadRequest.progressListener = actionHandlerListener
                val downloadTask = DownloadTask(destinationPath, internalFileName, actionHandler, 4)
                // start() gets a DownloadTask holding the same folder, file name and ActionHandler
                // that receives progress.
                downloadRequest.start(downloadTask)
            }
            // counts downloads and shows an interstitial ad on the 3rd, 6th and 9th
            else -> {
                val sharedPreferences = payload as SharedPreferences
                val activity = argument as Activity
                // The count is incremented, saved with apply(), then read back. Because apply()
                // updates the in-memory value at once, the read returns the new count. Example: a
                // stored 2 becomes 3 and triggers an ad; 4 does not.
                var adshow = sharedPreferences.getInt("ttlDown", 0)
                adshow++
                val edit = sharedPreferences.edit()
                edit.putInt("ttlDown", adshow).apply()
                val downloadsCount = sharedPreferences.getInt("ttlDown", 0)
                // The ad condition holds only for counts 3, 6 and 9, so after the ninth download
                // no further ad comes from here, while the count keeps rising.
                val isMultipleOf3 = if (downloadsCount != 3) downloadsCount == 6 else true
                var show = isMultipleOf3
                if (show || downloadsCount == 9) {
                    // The ad is skipped for a finishing or destroyed activity, even though the
                    // count was already increased.
                    val isFinishing = activity.isFinishing()
                    if (!isFinishing && !activity.isDestroyed()) {
                        AppUtils.showInterstitialAd(activity)
                    }
                }
            }
        }
    }
}
