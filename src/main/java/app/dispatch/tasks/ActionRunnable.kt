/*
 * Wraps up to three untyped arguments and an integer kind in a Runnable whose run() casts the
 * arguments by kind and performs one deferred action. The actions are handling an intent and then
 * completing a request, logging a personalization assignment, forwarding media load data or
 * session errors to listeners, ending a view transition, persisting a non-fatal crash event,
 * loading an emoji font on a given executor, updating a media queue tracker, delivering a Retrofit
 * response or failure, or showing a one-time tap-target hint. Each kind expects particular
 * argument types, and a mismatch only throws ClassCastException when run executes.
 */
package app.dispatch.tasks

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.util.Pair
import android.view.View
import android.view.ViewGroup
import analytics.AnalyticsCollector
import analytics.MediaQueueTracker
import androidx.fragment.app.G0_2
import androidx.fragment.app.d_2
import androidx.fragment.app.p_2
import androidx.fragment.app.v0_2
import app.data.insert.TaggedHolder
import app.events.EventMetadata
import calls.PendingCall
import com.google.android.exoplayer2.l0_2
import com.google.android.exoplayer2.s0_2
import com.google.android.gms.internal.measurement.C1_2
import com.google.common.collect.ImmutableList
import config.ExperimentConfig
import crashes.CrashReport
import emoji.EmojiLoader
import experiments.ExperimentHolder
import fonts.FontLoader
import fonts.FontRequestLoader
import fonts.LoadCallback
import holders.ListenerHolder
import logging.AnalyticsLogger
import logging.AnalyticsProvider
import media.AnalyticsListener
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.MediaSource
import providers.ProviderRef
import reports.ReportEntry
import requests.Request
import responses.PendingResponse
import responses.ResponseListener
import java.io.IOException
import java.util.Collections
import java.util.concurrent.ThreadPoolExecutor
import retrofit2.Q_2
import space.story.saver.video.downloader.R
import space.story.saver.video.downloader.helperClasses.ViewClickCallback
import taptarget.TapTarget
import taptarget.TapTargetHost
import app.ui.binding.PlayerControlsBinding

/**
 * The meaning and type of first, second and third depend entirely on kind, and some slots may be
 * null for some kinds; nothing is checked until run.
 */
class ActionRunnable(val first: Any?, val kind: Int, val second: Any?, val third: Any?) : Runnable {

    // Non-fatal crash report task; the third slot holds empty custom keys.
    constructor(crashReport: CrashReport?, exception: Exception?) :
        this(crashReport, 5, exception, Collections.emptyMap<String, String>())

    // The kind selects which deferred action runs on the stored arguments.
    override fun run() {
        // Any kind other than 0 to 12, including negative values, falls through to the tap-target
        // branch at the end.
        when(kind){
            0->{
                val intentConsumer = first as IntentConsumer
                val intent = second as Intent?
                val requestScope = third as Request
                // The finally block completes the request with null even if handle throws, and the
                // exception still propagates to the caller of run.
                try {
                    intentConsumer.handle(intent)
                } finally {
                    requestScope.complete(null)
                }
            }
            1->{
                val t = first as ExperimentHolder
                val experimentType = second as String?
                val experimentConfig = third as ExperimentConfig
                val taggedHolder = t.tracker
                // If the provider reference yields null, the assignment is dropped without
                // recording or logging anything.
                val analyticsProvider = (taggedHolder.analyticsProvider as ProviderRef).get() as AnalyticsProvider? ?: return
                // Both JSON objects must hold at least one entry, otherwise nothing is logged.
                if (experimentConfig.personalization.length() < 1 || experimentConfig.values.length() < 1) return
                // optJSONObject returns null when the key is missing or not an object, and
                // optString below returns an empty string when choiceId is absent, so both cases
                // end the run quietly.
                val armData = experimentConfig.personalization.optJSONObject(experimentType) ?: return
                val armId = armData.optString("choiceId")
                if (armId.isEmpty()) return

                // The map is read and written under its own lock, and the new arm is stored before
                // logging. For example, if key k already maps to a, a run with a returns here,
                // while a run with b replaces the value and logs once.
                val included = taggedHolder.assignments as MutableMap<Any?, Any?>
                synchronized(included){
                    if (armId == included[experimentType]) return
                    included[experimentType]=armId
                }

                val bundle1 = Bundle()
                bundle1.putString("arm_key", experimentType)
                bundle1.putString("arm_value", experimentConfig.values.optString(experimentType))
                bundle1.putString("personalization_id", armData.optString("personalizationId"))
                // A missing armIndex is logged as -1.
                bundle1.putInt("arm_index", armData.optInt("armIndex", -1))
                bundle1.putString("group", armData.optString("group"))
                (analyticsProvider as AnalyticsLogger).logEvent("fp", "personalization_assignment", bundle1)
                // A second event carrying only the arm id follows the assignment event, and both
                // go through the same provider.
                val bundle2 = Bundle()
                bundle2.putString("_fpid", armId)
                analyticsProvider.logEvent("fp", "_fpc", bundle2)
            }
            2->{
                // The entry's index and period id are passed to the listener together with the
                // load data, which may be null.
                val reportEntry = first as ReportEntry
                val analyticsListener = second as AnalyticsListener
                val mediaLoadData = third as MediaLoadData?
                analyticsListener.onMediaLoadData(reportEntry.index, reportEntry.periodId as MediaSource.MediaPeriodId?, mediaLoadData)
            }
            3->{
                val viewGroup = first as ViewGroup
                val fragment = second as View?
                val animationInfo = third as d_2
                // The transition on the container is ended first, and only then is the animation
                // info handed on.
                viewGroup.endViewTransition(fragment)
                animationInfo.c.a.c(animationInfo)
            }
            4->{
                val inHolder = first as G0_2
                val outHolder = second as G0_2
                val transition = third as p_2
                val inFragment = inHolder.c
                val impl = v0_2.a
                // The callback is only looked up; its value is not used.
                val inTransitionCallback =
                    if (transition.o)  outHolder.c.enterTransitionCallback
                    else inFragment.enterTransitionCallback
            }
            5->{
                val crashReport = first as CrashReport
                val exception = second as Exception?
                val controller = crashReport.controller
                val currentThread = Thread.currentThread()
                val timestampMillis = System.currentTimeMillis()
                val controlState = controller.handler
                // When a handler exists and reports it is currently handling, the non-fatal event
                // is skipped entirely.
                if (controlState != null && controlState.isHandling.get()) return
                // Integer division truncates, so 12,345 ms becomes 12 s.
                val timestampSeconds = timestampMillis / 1000

                // Without an open session the event cannot be attributed, so it is dropped after a
                // warning.
                val currentSessionId = controller.openSessionId()
                if (currentSessionId == null) {
                    Log.w("FirebaseCrashlytics", "Tried to write a non-fatal exception while no session was open.", null)
                    return
                }

                // Custom keys here are a fresh empty map, and the third constructor argument is
                // not read by this branch.
                val eventMetadata = EventMetadata(currentSessionId, timestampSeconds, Collections.emptyMap<String, String>())
                val persister = controller.persister
                val str = "Persisting non-fatal event for session $currentSessionId"
                // The message string is built even when verbose logging is off.
                if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) Log.v("FirebaseCrashlytics", str, null)
                // The exception, the thread that ran this task and the metadata are persisted as
                // an event of type error.
                persister.persistEvent(exception, currentThread, "error", eventMetadata, false)
            }
            6->{
                val emojiLoader = first as EmojiLoader
                val loader_video = second as C1_2
                val threadPoolExecutor = third as ThreadPoolExecutor
                try {
                    // A null result is turned into a RuntimeException so that it reaches the same
                    // catch path as any other failure.
                    val loadFontsSync = com.bumptech.glide.d_2.j(emojiLoader.context)
                        ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
                    // The executor is assigned under the loader's lock before load is called, so
                    // loading uses the executor that was passed in.
                    synchronized((loadFontsSync.b as FontRequestLoader).lock) { (loadFontsSync.b as FontRequestLoader).executor = threadPoolExecutor }
                    (loadFontsSync.b as FontLoader).load(LoadCallback(loader_video, threadPoolExecutor))
                } catch (th: Throwable) {
                    // Any failure, including a missing provider, is reported to the second
                    // argument and the executor is shut down so no further tasks run on it.
                    loader_video.h(th)
                    threadPoolExecutor.shutdown()
                }
            }
            7->{
                val builder = first as l0_2
                val builder_ = second as ImmutableList.Builder<MediaSource.MediaPeriodId>
                val currentAdGroupIndex = third as MediaSource.MediaPeriodId?

                val collector = builder.c
                // The builder is frozen into an immutable list, and the tracker's queue is set to
                // a copy of it.
                val activeGroups = builder_.build()
                val playbackState = collector.player
                val g = collector.queueTracker
                g.queue = ImmutableList.copyOf(activeGroups)
                // For a non-empty list the first element becomes the playing period and the third
                // argument becomes the reading period. The !! throws if that argument is null in
                // this case.
                if (!activeGroups.isEmpty()) {
                    g.playingPeriodId = activeGroups[0] as MediaSource.MediaPeriodId?
                    g.readingPeriodId = currentAdGroupIndex!!
                }
                // The current period is derived from the player and queue only when none is
                // already set, so an existing value is kept.
                if (g.currentPeriodId == null) {
                    g.currentPeriodId = MediaQueueTracker.findCurrentPeriodId(playbackState, g.queue, g.playingPeriodId, g.period)
                }
                // Timelines are refreshed on every run, whether or not the queue is empty.
                g.updateTimelines((playbackState as com.google.android.exoplayer2.G_2).E())
            }
            8->{
                val tag = ((first as ListenerHolder).owner as s0_2)
                // The pair carries the window index first and the optional period id second, and
                // both are unpacked for the collector.
                val pairedValues = second as Pair<*, *>
                val mediaLoadData1 = third as MediaLoadData?
                (tag.i as AnalyticsCollector).onMediaLoadData(pairedValues.first as Int, pairedValues.second as MediaSource.MediaPeriodId?, mediaLoadData1)
            }
            9->{
                // The pair must hold an Int index first and a MediaSource.MediaPeriodId or null second.
                val pairedValues = second as Pair<*, *>
                val exception = third as Exception?
                val tag =(first as ListenerHolder)
                ((tag.owner as s0_2).i as AnalyticsCollector).onSessionError(
                    pairedValues.first as Int,
                    pairedValues.second as MediaSource.MediaPeriodId?,
                    exception
                )
            }
            10->{
                val cb =(first as PendingResponse)
                val exception = third as Exception?
                val callback = second as ResponseListener
                // The index and period id come from the pending response rather than from a pair.
                callback.onSessionError(cb.index, cb.periodId, exception)
            }
            11->{
                val callData = first as PendingCall
                val callback = second as retrofit2.f_2
                val response = third as Q_2?
                val call = callData.call as retrofit2.k_2
                // When this check on call.b returns true, the callback receives an IOException
                // with the message Canceled, and the response is discarded.
                if (call.b.f()) {
                    callback.k(call, IOException("Canceled"))
                    return
                }
                // Otherwise the response is delivered as is, even when it is null.
                callback.r(call, response)
            }
            12->{
                val callData = first as PendingCall
                val t = third as Throwable?
                val callback = second as retrofit2.f_2
                // The failure is passed through unchanged, and a null throwable is possible.
                callback.k(callData.call as retrofit2.k_2, t)
            }
            else->{
                val prefs = first as SharedPreferences
                val binding = (second as PlayerControlsBinding)
                val imageView = binding.playIcon as View
                val activity = third as Activity
                // The hint is shown only if the anchor is visible and has never been shown.
                if (!prefs.getBoolean("tapTargetShow", false) && imageView.visibility==View.VISIBLE) {
                    val title = activity.getString(R.string.download)
                    val description = activity.getString(R.string.force_download_hint)
                    // The target is anchored to the play icon and uses the download title and the
                    // force-download hint text.
                    val tapTarget = TapTarget(imageView, title, description)
                    tapTarget.outerCircleColorRes = R.color.white
                    tapTarget.outerCircleAlpha = 0.66f
                    tapTarget.targetCircleColorRes = R.color.black
                    tapTarget.titleTextSize = 22
                    tapTarget.titleTextColorRes = R.color.black
                    tapTarget.descriptionTextSize = 14
                    tapTarget.descriptionTextColor = activity.resources.getColor(R.color.black)
                    tapTarget.titleTextColorRes = R.color.black
                    tapTarget.descriptionTextColorRes = R.color.black
                    val typeface = Typeface.SANS_SERIF
                        ?: throw IllegalArgumentException("Cannot use a null typeface")
                    tapTarget.titleTypeface = typeface
                    tapTarget.descriptionTypeface = typeface
                    tapTarget.dimColorRes = R.color.white
                    tapTarget.drawShadow = true
                    tapTarget.targetRadius = 30

                    // The flag is written only after showFor returns, so if showing throws the
                    // hint is attempted again on a later run. apply persists the flag
                    // asynchronously.
                    TapTargetHost.showFor(activity, tapTarget, ViewClickCallback(binding, 1))
                    prefs.edit().putBoolean("tapTargetShow", true).apply()
                }
            }
        }

    }
}
