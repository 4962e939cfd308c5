/*
 * Rebuilds objects from Android Bundles, encodes events to bytes, reads transport contexts from
 * SQLite, supplies empty collections and hands component creation to FirebaseSessionsRegistrar.
 * The constructor value a is the only state, and every method branches on it, so a works only with
 * the methods whose branches list it. b treats 0 to 3 as distinct cases and sends any other value
 * to FrameInfo. apply treats 5, 26 and 27 as distinct cases, create treats only 7, and i treats 9
 * to 16; other values fall to each method's default branch.
 */
package com.google.android.exoplayer2

import com.google.android.exoplayer2.source.ads.AdPlaybackState as AdState
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.util.Base64
import android.util.Log
import com.google.common.base.MoreObjects
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.ComponentContainer
import encoding.EventEncoders
import events.EncodableEvent
import listeners.EventListener
import persistence.DatabaseFunction
import com.google.android.datatransport.runtime.util.PriorityMapping
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.exoplayer2.source.TrackGroup
import text.TextCharsets
import transform.Transformer
import util.Diagnostics
import util.ListenerEvent
import video.FrameInfo
import java.nio.charset.Charset
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.TreeMap
import java.util.TreeSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentSkipListMap

// The value of a selects which behaviour each method performs.
class M0_2(@JvmField val a: Int) :
    f_2,
    com.google.android.material.textfield.y_2,
    Transformer,
    ComponentFactory<Any>,
    com.google.gson.internal.p_2,
    DatabaseFunction,
    ListenerEvent {

    /**
     * Fixes a to 5, so apply on such an instance takes the session event branch; the argument is
     * ignored.
     */
    constructor(@Suppress("UNUSED_PARAMETER") unused: com.google.firebase.sessions.l_2) : this(5)

    /**
     * Each branch reads keys with defaults, so a Bundle with missing keys still yields an object,
     * except branch 3, which needs its TrackGroup bundle.
     */
    override fun b(bundle: Bundle): Bundleable {
        when (a) {
            0 -> {
                // Fails unless the int stored under I0_2.a is exactly 3; a missing key reads as -1
                // and also fails.
                Diagnostics.checkArgument(bundle.getInt(I0_2.a, -1) == 3)
                if (bundle.getBoolean(N0_2.e, false)) {
                    return N0_2(bundle.getBoolean(N0_2.f, false))
                }
                return N0_2()
            }
            1 -> {
                val mediaItemIndex = bundle.getInt(P0_2.h, 0)
                // Absent positions default to -9223372036854775807, which is Long.MIN_VALUE + 1,
                // while the content position defaults to 0.
                val positionMs = bundle.getLong(P0_2.i, -9223372036854775807L)
                val contentPositionMs = bundle.getLong(P0_2.j, 0L)
                val isPlayingAd = bundle.getBoolean(P0_2.k, false)
                val adDataBundle = bundle.getBundle(P0_2.l)
                val adDataBuilder = if (adDataBundle != null) {
                    // A nested Bundle is rebuilt through the AdState creator; without one the
                    // fixed AdState.NONE value is used.
                    AdState.CREATOR.b(adDataBundle) as AdState
                } else {
                    AdState.NONE
                }
                return P0_2().apply {
                    i(null, null, mediaItemIndex, positionMs, contentPositionMs, adDataBuilder, isPlayingAd)
                }
            }
            2 -> {
                val descBundle = bundle.getBundle(Q0_2.t)
                val eventTime = if (descBundle != null) {
                    // The nested description Bundle is rebuilt by g0_2.n; when absent, the value
                    // g0_2.g is used.
                    g0_2.n.b(descBundle) as g0_2
                } else {
                    g0_2.g
                }
                val playbackStartPositionMs = bundle.getLong(Q0_2.u, -9223372036854775807L)
                val totalBufferedDurationMs = bundle.getLong(Q0_2.v, -9223372036854775807L)
                val currentPlaybackPositionMs = bundle.getLong(Q0_2.w, -9223372036854775807L)
                val isPlaying = bundle.getBoolean(Q0_2.x, false)
                val isInterrupted = bundle.getBoolean(Q0_2.y, false)
                val fatalErrorBundle = bundle.getBundle(Q0_2.z)
                val fatalException = if (fatalErrorBundle != null) {
                    // The error stays null when no bundle is stored under Q0_2.z.
                    b0_2.l.b(fatalErrorBundle) as b0_2
                } else {
                    null
                }
                val isPaused = bundle.getBoolean(Q0_2.A, false)
                val byteTransferErrorCount = bundle.getLong(Q0_2.M, 0L)
                val drmErrorCount = bundle.getLong(Q0_2.N, -9223372036854775807L)
                val videoFrameProcessingOffsetErrorCount = bundle.getInt(Q0_2.O, 0)
                val audioFrameProcessingOffsetErrorCount = bundle.getInt(Q0_2.P, 0)
                val audioUnderrunCount = bundle.getLong(Q0_2.Q, 0L)
                return Q0_2().apply {
                    b(
                        Q0_2.r,
                        eventTime,
                        playbackStartPositionMs,
                        totalBufferedDurationMs,
                        currentPlaybackPositionMs,
                        isPlaying,
                        isInterrupted,
                        fatalException,
                        byteTransferErrorCount,
                        drmErrorCount,
                        videoFrameProcessingOffsetErrorCount,
                        audioFrameProcessingOffsetErrorCount,
                        audioUnderrunCount
                    )
                    // isPaused is not among the arguments of b, so it is set on the result after
                    // that call.
                    k = isPaused
                }
            }
            3 -> {
                // The !! throws NullPointerException when the Bundle holds no TrackGroup bundle,
                // so this branch needs that key.
                val trackGroups =
                    TrackGroup.CREATOR.b(bundle.getBundle(S0_2.f)!!) as TrackGroup
                // Missing arrays are replaced by zeroed arrays as long as the track group, for
                // example a length of 2 gives [0, 0] here and [false, false] below.
                val adaptiveSupport =
                    MoreObjects.firstNonNull(
                        bundle.getIntArray(S0_2.g),
                        IntArray(trackGroups.length)
                    )
                val trackSelected =
                    MoreObjects.firstNonNull(
                        bundle.getBooleanArray(S0_2.h),
                        BooleanArray(trackGroups.length)
                    )
                val disableTrackSelection = bundle.getBoolean(S0_2.i, false)
                return S0_2(
                    trackGroups,
                    disableTrackSelection,
                    adaptiveSupport,
                    trackSelected
                )
            }
            else -> {
                // Missing dimensions and length default to -1 and missing data to null; FrameInfo
                // receives them unchanged.
                val byteLength = bundle.getInt(FrameInfo.KEY_BYTE_LENGTH, -1)
                val width = bundle.getInt(FrameInfo.KEY_WIDTH, -1)
                val height = bundle.getInt(FrameInfo.KEY_HEIGHT, -1)
                val data = bundle.getByteArray(FrameInfo.KEY_DATA)
                return FrameInfo(data, byteLength, width, height)
            }
        }
    }

    /**
     * Only casts the argument; a value that is not an EventListener throws ClassCastException, and
     * nothing else happens.
     */
    override fun invoke(dataObject: Any?) {
        dataObject as EventListener
    }

    /**
     * Only a value of 7 calls FirebaseSessionsRegistrar.b; every other value, including 5, calls
     * FirebaseSessionsRegistrar.a.
     */
    override fun create(container: ComponentContainer): Any {
        return when (a) {
            7 -> FirebaseSessionsRegistrar.b(container)
            else -> FirebaseSessionsRegistrar.a(container)
        }
    }

    /**
     * The input type must match the branch chosen by a, otherwise the cast throws
     * ClassCastException.
     */
    override fun apply(input: Any?): Any {
        return when (a) {
            5 -> {
                val event = input as com.google.firebase.sessions.O_2
                val data = com.google.firebase.sessions.P_2.b.a(event)
                // The log line names SESSION_START for every event passed in, whatever its
                // content.
                Log.d("EventGDTLogger", "Session Event Type: SESSION_START")
                data.toByteArray(TextCharsets.defaultCharset)
            }
            // Lists each transport context that has at least one row in events; DISTINCT keeps a
            // context with many events from appearing more than once.
            26 -> {
                val db = input as SQLiteDatabase
                // Columns are read by position, so backend_name must stay at index 1, priority at
                // 2 and extras at 3 in this SELECT.
                val cursor = db.rawQuery(
                    "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                    arrayOf()
                )
                // The finally block closes the cursor even if building a context throws part way
                // through the rows.
                try {
                    val list = ArrayList<Any?>()
                    while (cursor.moveToNext()) {
                        val builderNewInit = TransportContext.builder()
                        // Despite its name, this variable holds the backend_name string.
                        val databaseIntIdentifier = cursor.getString(1)
                        builderNewInit.setBackendName(databaseIntIdentifier)
                        val prioritizationInt = cursor.getInt(2)
                        builderNewInit.setPriority(PriorityMapping.valueOf(prioritizationInt))
                        val nullableString = cursor.getString(3)
                        // A NULL extras column stays null; otherwise the stored text is Base64
                        // decoded with flags 0.
                        val extraBytes: ByteArray? = if (nullableString == null) {
                            null
                        } else {
                            Base64.decode(nullableString, 0)
                        }
                        builderNewInit.setExtras(extraBytes)
                        list.add(builderNewInit.build())
                    }
                    list
                } finally {
                    cursor.close()
                }
            }
            27 -> {
                val cursor = input as Cursor
                // True when the query returned at least one row, false for an empty cursor.
                cursor.count > 0
            }
            else -> {
                // Any a not matched above, including 0, encodes the event with EventEncoders and
                // returns its UTF-8 bytes.
                val dbProto = input as EncodableEvent
                val dbJson = EventEncoders.ENCODER.encode(dbProto)
                dbJson.toByteArray(Charset.forName("UTF-8"))
            }
        }
    }

    /**
     * Returns a new empty collection on each call; TreeMap and TreeSet need comparable elements or
     * a comparator to accept entries.
     */
    override fun i(): Any {
        return when (a) {
            9 -> LinkedHashMap<Any?, Any?>()
            10 -> TreeMap<Any?, Any?>()
            11 -> ConcurrentHashMap<Any?, Any?>()
            12 -> ConcurrentSkipListMap<Any?, Any?>()
            13 -> ArrayList<Any?>()
            14 -> LinkedHashSet<Any?>()
            15 -> TreeSet<Any?>()
            16 -> ArrayDeque<Any?>()
            else -> com.google.gson.internal.LinkedTreeMap<Any?, Any?>(true)
        }
    }
}
