/*
 * Gathers many unrelated callback, factory and parser roles into one class: the integer tag, fixed
 * by the constructor, picks the role and decides what the two untyped slots primary and secondary
 * hold. Constructors fill the slots for their role, and the role methods cast them back, so a
 * method called on a holder built for another role fails with a ClassCastException at its first
 * cast. Some roles span several methods that must share the same slots: newCropRequest fills the
 * Intent and Bundle that buildCropIntent reads, onSuccess and onFailure both go through
 * saveUriSources with the same trigger and service, and getOrCreateList feeds the lists that
 * findAssignableHandlers scans. getInstance hands out one lazily built holder to every caller.
 */
package holders

import app.common.AppUtils

import widget.BasicSourceFactory
import widget.ConstraintEntry
import widget.ConstraintSetData
import widget.CustomAttributes

import codec.AsyncCodecAdapter
import codec.CodecAdapterFactory
import com.google.android.exoplayer2.mediacodec.MediaCodecAdapter
import codec.HandlerThreadSupplier

import measurement.MeasurementFlags
import measurement.MeasurementLogger
import measurement.MeasurementRuntime
import measurement.MeasurementService
import measurement.ScheduledTask

import tasks.CallbackRunnable
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.TaskCompletionSource

import timeline.TimedEntries

import support.MiddleOutTrimmer

import settings.SettingsController

import androidx.appcompat.view.ActionMode
import actions.ModeCallback

import emoji.EmojiCallback
import emoji.EmojiGlyph
import emoji.EmojiSpannable
import emoji.GlyphSpan
import emoji.SettingsParser

import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DataSource
import upstream.SourceFactory

import util.Checks
import media.MediaUtil

import registry.ComponentRegistry
import registry.TaskTracker

import factories.InjectFactory
import provide.ValueProvider

import loading.AlbumLoadCallback
import loading.AlbumLoadListener

import trim.StackTrimmer

import storage.FileStore

import common.CommonUtils

import fetch.SettingsSync

import crashsettings.SettingsRequest

import jobs.TaggedCallable

import kotlin.coroutines.CoroutineContext

import decoders.DecoderEntry

import androidx.core.provider.FontsContractCompat
import fonts.FailureRunnable
import fonts.FontResult
import java.util.concurrent.Executor

import runnables.TaggedRunnable

import listeners.LifecycleListener
import com.bumptech.glide.manager.Lifecycle

import telemetry.TelemetryOptions

import events.EventSource

import crop.MultiCropActivity

import runtime.SafeRunnable

import com.google.android.exoplayer2.decoder.DecoderCounters

import emojiedit.EmojiEditableFactory
import emojiedit.EmojiTextWatcher

import android.content.Context
import android.content.Intent
import android.content.res.XmlResourceParser
import android.graphics.Typeface
import android.media.MediaCodec
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.text.Spannable
import android.text.SpannableString
import android.util.Log
import android.util.SparseArray
import android.util.Xml
import android.view.Menu
import android.view.MenuItem
import android.widget.EditText

import androidx.appcompat.app.E_2
import androidx.core.view.I
import androidx.core.view.U_2

import com.google.android.gms.measurement.internal.zzog
import com.google.android.material.internal.B_2
import com.google.common.util.concurrent.FutureCallback
import com.google.firebase.sessions.L_2

import com.yalantis.ucrop.UCropActivity

import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.util.Collections
import java.util.IdentityHashMap
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutionException
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

import org.json.JSONException
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

import space.story.saver.video.downloader.roomDatabase.DataDatabase_Impl

import registry.ComponentRegistry as RegistrySource

/**
 * Shared holder for many unrelated callback roles; [tag] selects the role and
 * decides what [primary] and [secondary] hold.
 */
class TaggedHolder : CodecAdapterFactory, FutureCallback<Any?>, TimedEntries, ModeCallback, EmojiCallback,
    kotlinx.coroutines.flow.c_2, InjectFactory, AlbumLoadListener, SourceFactory, OnCompleteListener<Any?>,
    StackTrimmer, SuccessContinuation<Any?, Any?> {
    /**
     * Role selector; it never changes after construction, and toString and onSuccess branch on it
     * directly.
     */
    val tag: Int
    /**
     * First role slot; its type depends on tag, for example an Intent for crop requests or the
     * list of registered names for the decoder registry.
     */
    var primary: Any? = null
    /**
     * Second role slot, typed by tag like primary; parseConstraintSet, for one, expects a
     * SparseArray here, passed in through a generic constructor or assigned directly.
     */
    var secondary: Any? = null

    /**
     * Leaves both slots null; the Char argument only tells this overload apart from the Byte one,
     * and newCropRequest fills the slots after calling it with tag 7.
     */
    constructor(marker: Char, tag: Int) {
        this.tag = tag
    }

    /**
     * Argument order is secondary, tag, primary, so callers must not swap the two Any values.
     */
    constructor(secondary: Any?, tag: Int, primary: Any?) {
        this.tag = tag
        this.primary = primary
        this.secondary = secondary
    }

    constructor(extra: Any?, tag: Int, primary: Any?, secondary: Any?) {
        this.tag = tag
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * Unlike the three-value overload, the first argument here becomes primary.
     */
    constructor(primary: Any?, tag: Int, secondary: Any?, flag: Boolean) {
        this.tag = tag
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * Role 10: the registry goes into secondary and primary starts as an empty HashSet; the holder
     * hands itself to the lifecycle through a LifecycleListener before primary is assigned.
     */
    constructor(lifecycle: Lifecycle, registry: RegistrySource) {
        this.tag = 10
        this.secondary = registry
        lifecycle.addListener(LifecycleListener(this, 0))
        this.primary = HashSet<Any?>()
    }

    /**
     * Role 29, used by toString: secondary supplies the class name shown in the output and primary
     * collects the entries that appendPair adds.
     */
    constructor(target: Any?) {
        this.tag = 29
        this.secondary = target
        this.primary = ArrayList<Any?>()
    }

    /**
     * Role 17 keeps the telemetry options in primary and a fixed API name string in secondary.
     */
    constructor(options: TelemetryOptions, api: com.google.android.gms.common.api.b_2) {
        this.tag = 17
        this.secondary = "ClientTelemetry.API"
        this.primary = options
    }

    /**
     * Tag 4 builds the name list and name-to-list map used by getOrCreateList and
     * findAssignableHandlers; every other tag, including the 0 used by getInstance, gets a
     * ConcurrentHashMap and an AtomicInteger instead.
     */
    constructor(marker: Byte, tag: Int) {
        this.tag = tag
        when (tag) {
            4 -> {
                primary = ArrayList<Any?>()
                secondary = HashMap<Any?, Any?>()
            }
            else -> {
                primary = ConcurrentHashMap<Any, Any>()
                secondary = AtomicInteger()
            }
        }
    }

    /**
     * Role 24 for trimStackTrace: primary holds the caller's trimmers and secondary a
     * MiddleOutTrimmer used as the last pass.
     */
    constructor(trimmers: Array<StackTrimmer>) {
        this.tag = 24
        this.primary = trimmers
        this.secondary = MiddleOutTrimmer()
    }

    /**
     * Role 13: the set is backed by an IdentityHashMap, so membership is by reference and two
     * equal but distinct objects are both kept.
     */
    constructor(database: DataDatabase_Impl) {
        this.tag = 13
        this.primary = database
        this.secondary = Collections.newSetFromMap(IdentityHashMap<Any?, Boolean>())
    }

    /**
     * Role 5 pairs the event source with a map wrapped by Collections.synchronizedMap, so single
     * map calls are serialized but iterating it still needs the caller to lock on the map.
     */
    constructor(source: EventSource) {
        this.tag = 5
        this.secondary = Collections.synchronizedMap(HashMap<Any?, Any?>())
        this.primary = source
    }

    /**
     * Role 3 for createCodec: both HandlerThreadSupplier objects get the caller's value and differ
     * only in their second argument; their get is called only when a codec is created.
     */
    constructor(threadTag: Int) {
        this.tag = 3
        val callbackThread = HandlerThreadSupplier(threadTag, 0)
        val queueingThread = HandlerThreadSupplier(threadTag, 1)
        this.primary = callbackThread
        this.secondary = queueingThread
    }

    /**
     * Role 21 for createSource keeps the application context rather than the activity, so the
     * holder does not reference the activity itself.
     */
    constructor(activity: MultiCropActivity) {
        this.tag = 21
        val sourceFactory = BasicSourceFactory(5)
        this.primary = activity.applicationContext
        this.secondary = sourceFactory
    }

    /**
     * Role 22 attaches an EmojiTextWatcher to the EditText and installs one shared
     * EmojiEditableFactory, built lazily with double-checked locking on its LOCK so concurrent
     * first calls build only one instance.
     */
    constructor(editText: EditText) {
        this.tag = 22
        this.primary = editText
        val watcher = EmojiTextWatcher(editText)
        this.secondary = watcher
        editText.addTextChangedListener(watcher)
        if (EmojiEditableFactory.instance == null) {
            val lock = EmojiEditableFactory.LOCK
            synchronized(lock) {
                if (EmojiEditableFactory.instance == null) {
                    val factory = EmojiEditableFactory()
                    try {
                        // Loads the class without running its static initializers; any failure is
                        // swallowed and the factory is still published with watcherClass left as
                        // it was.
                        EmojiEditableFactory.watcherClass = Class.forName(
                            "android.text.DynamicLayout\$ChangeWatcher",
                            false,
                            EmojiEditableFactory::class.java.classLoader
                        )
                    } catch (ignored: Throwable) {
                    }
                    EmojiEditableFactory.instance = factory
                }
            }
        }
        // Runs only after the shared instance has been checked or set above.
        editText.setEditableFactory(EmojiEditableFactory.instance)
    }

    companion object {
        /**
         * Volatile so a thread that sees a non-null value in getInstance's unlocked check also
         * sees a fully constructed holder.
         */
        @Volatile
        var sharedInstance: TaggedHolder? = null

        /**
         * Double-checked locking on the class object: the unlocked read skips the lock once the
         * holder exists, and the second check inside the lock stops two racing first callers from
         * both building one.
         */
        fun getInstance(): TaggedHolder {
            if (sharedInstance == null) {
                synchronized(TaggedHolder::class.java) {
                    if (sharedInstance == null) {
                        // Tag 0 takes the non-4 branch of the Byte constructor, so the shared
                        // holder carries a ConcurrentHashMap and an AtomicInteger.
                        sharedInstance = TaggedHolder(0.toByte(), 0)
                    }
                }
            }
            return sharedInstance!!
        }

        /**
         * Builds a role-7 crop holder with an empty Intent in primary and the option Bundle in
         * secondary. An empty list throws; a one-item list stores only the input and output URIs;
         * a longer list also stores itself under the CropTotalDataSource key, which
         * buildCropIntent checks later. For example, three paths give a Bundle holding the list,
         * and buildCropIntent then targets MultiCropActivity.
         */
        fun newCropRequest(uri: Uri?, uri2: Uri?, arrayList: ArrayList<String?>): TaggedHolder {
            if (arrayList.size <= 0) {
                throw IllegalArgumentException("Missing required parameters, count cannot be less than 1")
            }
            if (arrayList.size == 1) {
                val cropOptionsBuilder = TaggedHolder('\u0000', 7)
                cropOptionsBuilder.primary = Intent()
                val bundle = Bundle()
                cropOptionsBuilder.secondary = bundle
                bundle.putParcelable("com.yalantis.ucrop.InputUri", uri)
                bundle.putParcelable("com.yalantis.ucrop.OutputUri", uri2)
                return cropOptionsBuilder
            }
            // Same setup as the single-item branch, plus the list of all sources.
            val cropOptionsBuilder = TaggedHolder('\u0000', 7)
            cropOptionsBuilder.primary = Intent()
            val bundle = Bundle()
            cropOptionsBuilder.secondary = bundle
            bundle.putParcelable("com.yalantis.ucrop.InputUri", uri)
            bundle.putParcelable("com.yalantis.ucrop.OutputUri", uri2)
            bundle.putStringArrayList("com.yalantis.ucrop.CropTotalDataSource", arrayList)
            return cropOptionsBuilder
        }
    }

    /**
     * Scans the current tag's attributes for id, parses the ConstraintSet body that follows and
     * stores it in the secondary SparseArray under that id, then returns after the first id
     * attribute. If the tag has no id attribute, nothing is parsed or stored.
     */
    fun parseConstraintSet(context: Context, xmlParser: XmlResourceParser) {
        val constraintSet = ConstraintSetData()
        val count = xmlParser.attributeCount
        for (index in 0..<count) {
            val attrName = xmlParser.getAttributeName(index)
            val attrValue = xmlParser.getAttributeValue(index)
            if (attrName != null && attrValue != null && "id" == attrName) {
                var idVal = -1
                // A reference like @+id/header is resolved by the text after the slash against
                // this package's id resources.
                if (attrValue.contains("/")) {
                    idVal = context.resources.getIdentifier(attrValue.substring(attrValue.indexOf('/') + 1), "id", context.packageName)
                }
                // Resources.getIdentifier reports an unknown name as 0, so this numeric fallback
                // handles values without a slash: x42 drops its first character and becomes 42,
                // and a one-character value logs an error and keeps -1.
                if (idVal == -1) {
                    if (attrValue.length > 1) {
                        idVal = attrValue.substring(1).toInt()
                    } else {
                        Log.e("ConstraintLayoutStates", "error in parsing id")
                    }
                }

                // The element currently open; child tags such as Layout or Motion fill it and
                // throw with the parser's line number if none is open.
                var constraint: ConstraintEntry? = null
                try {
                    // Starts from the parser's current event instead of advancing first, so the
                    // tag that carried the id is also seen by the loop.
                    var eventType = xmlParser.eventType
                    parsing@ while (eventType != XmlPullParser.END_DOCUMENT) {
                        when (eventType) {
                            XmlPullParser.START_DOCUMENT -> {
                                xmlParser.name
                            }
                            XmlPullParser.START_TAG -> {
                                when (xmlParser.name) {
                                    "Constraint" -> {
                                        constraint = ConstraintSetData.createConstraint(context, Xml.asAttributeSet(xmlParser), false)
                                    }
                                    "ConstraintOverride" -> {
                                        constraint = ConstraintSetData.createConstraint(context, Xml.asAttributeSet(xmlParser), true)
                                    }
                                    "Guideline" -> {
                                        // Guideline and Barrier reuse the plain constraint reader
                                        // and then mark the layout: Guideline sets isGuideline,
                                        // Barrier sets helperType 1.
                                        constraint = ConstraintSetData.createConstraint(context, Xml.asAttributeSet(xmlParser), false)
                                        constraint.layout.isGuideline = true
                                    }
                                    "Barrier" -> {
                                        constraint = ConstraintSetData.createConstraint(context, Xml.asAttributeSet(xmlParser), false)
                                        constraint.layout.helperType = 1
                                    }
                                    "PropertySet" -> {
                                        if (constraint == null) {
                                            throw RuntimeException("XML parser error must be within a Constraint " + xmlParser.lineNumber)
                                        }
                                        constraint.propertySet.fillFromAttributes(context, Xml.asAttributeSet(xmlParser))
                                    }
                                    "Transform" -> {
                                        if (constraint == null) {
                                            throw RuntimeException("XML parser error must be within a Constraint " + xmlParser.lineNumber)
                                        }
                                        constraint.transform.fillFromAttributes(context, Xml.asAttributeSet(xmlParser))
                                    }
                                    "Layout" -> {
                                        if (constraint == null) {
                                            throw RuntimeException("XML parser error must be within a Constraint " + xmlParser.lineNumber)
                                        }
                                        constraint.layout.fillFromAttributes(context, Xml.asAttributeSet(xmlParser))
                                    }
                                    "Motion" -> {
                                        if (constraint == null) {
                                            throw RuntimeException("XML parser error must be within a Constraint " + xmlParser.lineNumber)
                                        }
                                        constraint.motion.fillFromAttributes(context, Xml.asAttributeSet(xmlParser))
                                    }
                                    "CustomAttribute", "CustomMethod" -> {
                                        if (constraint == null) {
                                            throw RuntimeException("XML parser error must be within a Constraint " + xmlParser.lineNumber)
                                        }
                                        // Custom attributes and methods read their own content
                                        // from the parser into the open element's
                                        // customAttributes.
                                        CustomAttributes.parse(context, xmlParser, constraint.customAttributes)
                                    }
                                }
                            }

                            XmlPullParser.END_TAG -> {
                                // Closing names are lowercased with Locale.ROOT, so ConstraintSet
                                // or Constraint match in any letter case and the match does not
                                // depend on the device locale.
                                when (xmlParser.name.lowercase(Locale.ROOT)) {
                                    // the closing constraint-set tag ends the parse
                                    "constraintset" -> break@parsing
                                    "constraint", "constraintoverride", "guideline" -> {
                                        // Files the finished element under its viewId and clears
                                        // it, so the next child tag needs a new Constraint,
                                        // ConstraintOverride or Guideline to be open.
                                        constraintSet.constraints.put(constraint!!.viewId, constraint)
                                        constraint = null
                                    }
                                }
                            }
                        }
                        eventType = xmlParser.next()
                    }
                } catch (e: XmlPullParserException) {
                    // Parse errors are only logged; the partly filled set is still stored below.
                    Log.e("ConstraintSet", "Error parsing XML resource", e)
                } catch (e: IOException) {
                    Log.e("ConstraintSet", "Error parsing XML resource", e)
                }
                (this.secondary as SparseArray<Any?>).put(idVal, constraintSet)
                return
            }
        }
    }

    /**
     * Reads the holder built by newCropRequest: more than one source in the Bundle routes to
     * MultiCropActivity, otherwise UCropActivity, and all options are copied into the Intent as
     * extras.
     */
    fun buildCropIntent(context: Context): Intent {
        val intent = this.primary as Intent
        val options = this.secondary as Bundle
        val stringArrayList = options.getStringArrayList("com.yalantis.ucrop.CropTotalDataSource")
        if (stringArrayList != null && stringArrayList.size > 1) {
            intent.setClass(context, MultiCropActivity::class.java)
        } else {
            intent.setClass(context, UCropActivity::class.java)
        }
        intent.putExtras(options)
        return intent
    }

    /**
     * Adds this trigger's entry to the stored trigger-URI SparseArray and writes the whole array
     * back as two parallel arrays in index order. SparseArray keeps keys sorted, so if storage
     * held key 3 with value 100 and the trigger adds key 5 with value 200, the Bundle gets
     * uriSources [3, 5] and uriTimestamps [100, 200]; an existing key is overwritten, not
     * duplicated.
     */
    fun saveUriSources() {
        val runtime = (this.secondary as MeasurementService).runtime as MeasurementRuntime
        val storage = runtime.storage
        // Each storage access is preceded by a readiness check on that same storage object.
        MeasurementRuntime.checkStorageReady(storage)
        val sparseArray = storage.triggerUriSources()
        val trigger = this.primary as zzog
        sparseArray.put(trigger.c, trigger.b)
        val prefsStorage = runtime.storage
        MeasurementRuntime.checkStorageReady(prefsStorage)
        val iArr = IntArray(sparseArray.size())
        val jArr = LongArray(sparseArray.size())
        for (i in 0..<sparseArray.size()) {
            iArr[i] = sparseArray.keyAt(i)
            // Values must be Long; any other type stored in the array fails this cast.
            jArr[i] = sparseArray.valueAt(i) as Long
        }
        val bundle = Bundle()
        bundle.putIntArray("uriSources", iArr)
        bundle.putLongArray("uriTimestamps", jArr)
        prefsStorage.triggerUriSourcesPref.store(bundle)
    }

    /**
     * Adds a formatted entry for key and value to primary, which toString lists for role 29.
     */
    fun appendPair(value: Any?, key: String) {
        val pair = com.google.android.exoplayer2.b_2.m(key, "=", value.toString())
        (this.primary as ArrayList<String>).add(pair)
    }

    /**
     * Creates an empty marker file in the store's files directory; if the file already exists
     * createNewFile leaves it untouched, and I/O errors are only logged.
     */
    fun createMarker() {
        val markerName = this.primary as String
        try {
            val store = this.secondary as FileStore
            File(store.filesDir as File, markerName).createNewFile()
        } catch (e: IOException) {
            Log.e("FirebaseCrashlytics", "Error creating marker: " + markerName, e)
        }
    }

    /**
     * Returns the index of the first time strictly greater than durationUs in the ascending
     * secondary list, or -1 when there is none. Binary search gives an insertion point on a miss
     * and any matching index on a hit, so the loop steps past the run of equal values. With times
     * [0, 10, 10, 20]: 10 gives 3, 5 gives 1, and 20 gives 4, past the end, so -1.
     */
    override fun findPositionForTime(durationUs: Long): Int {
        val times = this.secondary as ArrayList<Long>
        var binarySearch = Collections.binarySearch(times, durationUs)
        if (binarySearch < 0) {
            binarySearch = binarySearch.inv()
        } else {
            val size = times.size
            while (++binarySearch < size && times[binarySearch].compareTo(durationUs) == 0) {
            }
        }
        if (binarySearch < times.size) {
            return binarySearch
        }
        return -1
    }

    /**
     * Forwards to the wrapped callback in primary unchanged.
     */
    override fun onCreateMode(mode: ActionMode?, menu: Menu?): Boolean {
        return (this.primary as ModeCallback).onCreateMode(mode, menu)
    }

    /**
     * The index must lie in 0 until the list size; both bounds go through Checks before the read.
     */
    override fun getItemIdAt(index: Int): Long {
        val times = this.secondary as ArrayList<Long>
        Checks.checkArgument(index >= 0)
        Checks.checkArgument(index < times.size)
        return times[index]
    }

    /**
     * Once the task completes, whatever its outcome, drops the paired TaskCompletionSource from
     * the tracker's pending map.
     */
    override fun onComplete(task: Task<Any?>) {
        ((this.secondary as TaskTracker).pending as MutableMap<Any?, Any?>).remove(this.primary as TaskCompletionSource<Any?>)
    }

    /**
     * Calls get on both providers on every call, so each result is built from the providers'
     * current values.
     */
    override fun get(): Any {
        val sessionDetails = (this.primary as ValueProvider).get() as com.google.firebase.sessions.b_2
        val taskContext = (this.secondary as ValueProvider).get() as CoroutineContext
        return com.google.firebase.sessions.settings.g_2(sessionDetails, taskContext)
    }

    /**
     * Returns the spannable built by handleEmoji, or null when no span was ever added.
     */
    override fun getResult(): Any? {
        return this.primary as EmojiSpannable?
    }

    /**
     * Each call builds a new DefaultDataSource over the stored application context and a fresh
     * source from BasicSourceFactory.
     */
    override fun createSource(): DataSource {
        return DefaultDataSource(this.primary as Context, (this.secondary as BasicSourceFactory).createSource())
    }

    /**
     * Forwards to the wrapped callback first and only then runs the window callback's cleanup,
     * ending with onSupportActionModeFinished and clearing its u field.
     */
    override fun onDestroyMode(mode: ActionMode?) {
        (this.primary as ModeCallback).onDestroyMode(mode)
        val windowCallback = this.secondary as E_2
        if (windowCallback.w != null) {
            windowCallback.l.decorView.removeCallbacks(windowCallback.x)
        }
        if (windowCallback.v != null) {
            val runningAnimator = windowCallback.y
            if (runningAnimator != null) {
                runningAnimator.b()
            }
            val animator = U_2.b(windowCallback.v)
            animator.a(0.0f)
            windowCallback.y = animator
            animator.d(androidx.appcompat.app.t_2(this, 2))
        }
        (windowCallback.n as androidx.appcompat.app.AppCompatCallback).onSupportActionModeFinished(windowCallback.u)
        windowCallback.u = null
        val group = windowCallback.A
        I.c(group)
        windowCallback.K()
    }

    /**
     * Traces of 1024 frames or fewer are returned as they are. Longer ones go to the first
     * supplied trimmer, and if the result is still over 1024 the MiddleOutTrimmer gets the last
     * pass. For example, 3000 frames trimmed to 1500 go on to the middle-out pass, while 3000
     * trimmed to 900 are returned after the first trimmer.
     */
    override fun trimStackTrace(list: Array<StackTraceElement>): Array<StackTraceElement> {
        val stackTrace = list

        if (stackTrace.size <= 1024) {
            return stackTrace
        }
        val trimmers = this.primary as Array<StackTrimmer>
        var trimmed = stackTrace
        for (i in 0..<1) {
            val trimmer = trimmers[i]
            if (trimmed.size <= 1024) {
                break
            }
            trimmed = trimmer.trimStackTrace(stackTrace)
        }
        return if (trimmed.size > 1024) {
            (this.secondary as MiddleOutTrimmer).trimStackTrace(trimmed)
        } else {
            trimmed
        }
    }

    /**
     * Primary and secondary are parallel lists: the index found in the times list selects the
     * entry list at the same position, and -1 from the search returns the shared immutable empty
     * list.
     */
    override fun entriesAt(timeUs: Long): List<Any?> {
        val index = MediaUtil.binarySearchFloor(this.secondary as ArrayList<Long>, timeUs, false)
        if (index == -1) {
            return Collections.EMPTY_LIST as List<Any?>
        }
        return (this.primary as ArrayList<*>).get(index) as List<Any?>
    }

    /**
     * Always returns true so processing continues; a glyph with flag bit 4 set gets no span.
     */
    override fun handleEmoji(
        cs: CharSequence?,
        i: Int,
        i2: Int,
        paint: EmojiGlyph?
    ): Boolean {
        val glyph = paint as EmojiGlyph
        if ((glyph.flags and 4) > 0) {
            return true
        }
        // The text is wrapped once, on the first emoji needing a span: a Spannable is used as is,
        // other text is copied into a SpannableString, and later emojis add spans to the same
        // object with flag 33, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at either edge
        // stays outside the span.
        if (this.primary as EmojiSpannable? == null) {
            this.primary = EmojiSpannable(
                if (cs is Spannable) {
                    cs
                } else {
                    SpannableString(cs)
                }
            )
        }
        (this.primary as EmojiSpannable).setSpan(GlyphSpan(glyph), i, i2, 33)
        return true
    }

    override suspend fun n(collector: kotlinx.coroutines.flow.FlowCollector<Any?>) {
        (this.primary as kotlinx.coroutines.flow.m_2).n(
            com.google.firebase.sessions.I(
                collector,
                this.secondary as L_2
            )
        )
    }

    /**
     * Fetches the settings JSON on the network executor and blocks on it with get. A null result
     * changes nothing. Otherwise the JSON is parsed, stamped with its expiry, written to the cache
     * file, logged, and the instance id saved; the parsed settings are then published to the
     * controller's reference and its pending task. Either way the same AppUtils.forResult(null)
     * task is returned.
     */
    @Throws(InterruptedException::class, ExecutionException::class, JSONException::class)
    override fun then(previous: Any?): Task<Any?> {
        val controller = this.secondary as SettingsController
        val settingsJson = (this.primary as SettingsSync).workers.network.submit(TaggedCallable(this, 4)).get() as JSONObject?
        var writer: FileWriter? = null
        if (settingsJson != null) {
            val settings = (controller.parser as SettingsParser).parse(settingsJson)
            val cachedSettingsIo = controller.cachedSettingsIo as B_2
            val expiresAt = settings.expiresAt
            if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                Log.v("FirebaseCrashlytics", "Writing settings to cache file...", null)
            }
            try {
                // The expiry goes into the JSON before writing, so the cached copy carries it.
                settingsJson.put("expires_at", expiresAt)
                writer = FileWriter(cachedSettingsIo.payload as File)
                writer.write(settingsJson.toString())
                writer.flush()
            } catch (e: Exception) {
                // Cache write failures are only logged; the settings are still applied below.
                Log.e("FirebaseCrashlytics", "Failed to cache settings", e)
            } finally {
                CommonUtils.closeOrLog(writer, "Failed to close settings writer.")
            }
            SettingsController.logSettings(settingsJson, "Loaded settings: ")
            val instanceId = (controller.settingsRequest as SettingsRequest).instanceId
            val editor = (controller.context as Context)
                .getSharedPreferences("com.google.firebase.crashlytics", Context.MODE_PRIVATE).edit()
            editor.putString("existing_instance_identifier", instanceId)
            // apply writes the preference asynchronously and reports no failure; afterwards the
            // settings are set, and trySetResult completes the pending task without throwing if it
            // is already complete.
            editor.apply()
            (controller.settings as AtomicReference<Any?>).set(settings)
            ((controller.settingsTask as AtomicReference<*>).get() as TaskCompletionSource<Any?>).trySetResult(settings)
        }
        return AppUtils.forResult(null).task
    }

    /**
     * Handles a failed registration for the trigger in primary and the service in secondary; the
     * worker-thread check runs first and registering is cleared before any classification.
     */
    override fun onFailure(th: Throwable) {
        val trigger = this.primary as zzog
        val service = this.secondary as MeasurementService
        service.checkOnWorkerThread()
        service.registering = false
        val runtime = service.runtime as MeasurementRuntime
        val config = runtime.config
        val logger = runtime.logger
        val classify = config.isEnabled(null, MeasurementFlags.classifyTriggerErrors)
        // 1 = retry later, 2 = retry with backoff, 3 = drop the URI
        var outcome = 2
        // Classification runs only when the flag is on and the message is non-null; otherwise the
        // outcome stays 2. IllegalStateException, a message mentioning garbage collected, or a
        // ServiceUnavailableException gives 1, and also sets backgroundRestricted when the message
        // contains Background. A SecurityException whose message does not end with
        // READ_DEVICE_CONFIG gives 3; anything else stays 2.
        if (classify) {
            val message = th.message
            service.backgroundRestricted = false
            if (message != null) {
                if (th !is IllegalStateException && !message.contains("garbage collected")
                    && th.javaClass.simpleName != "ServiceUnavailableException"
                ) {
                    if (th is SecurityException && !message.endsWith("READ_DEVICE_CONFIG")) {
                        outcome = 3
                    }
                } else {
                    if (message.contains("Background")) {
                        service.backgroundRestricted = true
                    }
                    outcome = 1
                }
            }
        }
        // Decrementing maps 1, 2, 3 to 0, 1, 2, which selects the retriable path at the bottom,
        // the backoff path, or the drop path.
        outcome--
        if (outcome != 0) {
            if (outcome != 1) {
                MeasurementRuntime.checkLoggerReady(logger)
                logger.error.logWithTwoArgs(
                    MeasurementLogger.safeArg(runtime.identity().appId()),
                    "registerTriggerAsync failed. Dropping URI. App ID, Throwable",
                    th
                )
                // The dropped trigger is still recorded through saveUriSources, as on success,
                // before the delay resets and the next trigger starts.
                saveUriSources()
                service.retryDelay = 1
                service.registerNextTrigger()
                return
            }
            // Backoff path: the trigger is queued again, and once retryDelay exceeds the
            // configured maximum it resets to 1 and nothing is scheduled.
            service.pendingTriggers().add(trigger)
            if (service.retryDelay > (MeasurementFlags.maxTriggerRetryDelay.get(null) as Int)) {
                service.retryDelay = 1
                MeasurementRuntime.checkLoggerReady(logger)
                logger.warn.logWithTwoArgs(
                    MeasurementLogger.safeArg(runtime.identity().appId()),
                    "registerTriggerAsync failed. May try later. App ID, throwable",
                    MeasurementLogger.safeArg(th.toString())
                )
                return
            }
            MeasurementRuntime.checkLoggerReady(logger)
            logger.warn.logWithThreeArgs(
                MeasurementLogger.safeArg(runtime.identity().appId()),
                "registerTriggerAsync failed. App ID, delay in seconds, throwable",
                MeasurementLogger.safeArg(service.retryDelay.toString()),
                MeasurementLogger.safeArg(th.toString())
            )
            // Schedules a retry after retryDelay seconds and doubles the delay: starting from 1
            // the waits are 1000, 2000, 4000 ms and so on until the cap check above resets it.
            val delay = service.retryDelay
            // The retry task is created once and reused on later failures.
            if (service.retryTask == null) {
                service.retryTask = ScheduledTask(service, runtime, 1)
            }
            service.retryTask.schedule(delay * 1000L)
            val currentDelay = service.retryDelay
            service.retryDelay = currentDelay + currentDelay
            return
        }
        MeasurementRuntime.checkLoggerReady(logger)
        logger.warn.logWithTwoArgs(
            MeasurementLogger.safeArg(runtime.identity().appId()),
            "registerTriggerAsync failed with retriable error. Will try later. App ID, throwable",
            MeasurementLogger.safeArg(th.toString())
        )
        // Retriable errors reset the backoff and queue the trigger again, with no retry scheduled
        // here.
        service.retryDelay = 1
        service.pendingTriggers().add(trigger)
    }

    /**
     * Tag 8 is the trigger-registration success path; any other tag treats the result as an album
     * list and hands it to a load task posted on the poster's handler, wrapped in SafeRunnable.
     */
    override fun onSuccess(o1: Any?) {
        when (this.tag) {
            8 -> {
                val service = this.secondary as MeasurementService
                service.checkOnWorkerThread()
                // Records the trigger's entry before the registering flag is cleared, the delay
                // reset and the next trigger started.
                saveUriSources()
                service.registering = false
                service.retryDelay = 1
                val logger = (service.runtime as MeasurementRuntime).logger
                MeasurementRuntime.checkLoggerReady(logger)
                logger.verbose.logWithOneArg(
                    (this.primary as zzog).a,
                    "Successfully registered trigger URI"
                )
                service.registerNextTrigger()
            }
            else -> {
                val list = o1 as List<Any?>
                val presenter = this.primary as com.sangcomz.fishbun.ui.album.mvp.b_2
                val poster = presenter.c
                val loadTask = com.sangcomz.fishbun.ui.album.mvp.a_2(
                    list,
                    presenter,
                    this.secondary as AlbumLoadCallback
                )
                (poster.handler as Handler).post(SafeRunnable(loadTask))
            }
        }
    }

    override fun onItemClicked(mode: ActionMode?, menuItem: MenuItem?): Boolean {
        return (this.primary as ModeCallback).onItemClicked(mode, menuItem)
    }

    /**
     * Number of times in the secondary list, the same list that getItemIdAt indexes.
     */
    override fun size2(): Int {
        return (this.secondary as ArrayList<*>).size
    }

    /**
     * Creates the codec by name and wraps it with the threads from the two suppliers. On any
     * exception the adapter is released if it was built, otherwise the bare codec if that was
     * created, and the exception is rethrown.
     */
    @Throws(IOException::class)
    override fun createCodec(configuration: MediaCodecAdapter.Configuration): AsyncCodecAdapter {
        val name = configuration.codecInfo.name
        var adapter: AsyncCodecAdapter? = null
        var mediaCodec: MediaCodec? = null
        try {
            Checks.beginSection("createCodec:$name")
            mediaCodec = MediaCodec.createByCodecName(name)
            adapter = AsyncCodecAdapter(
                mediaCodec,
                (this.primary as HandlerThreadSupplier).get() as HandlerThread,
                (this.secondary as HandlerThreadSupplier).get() as HandlerThread
            )
            // The section ends before initialize, so it spans only codec creation and wrapping.
            Checks.endSection()
            AsyncCodecAdapter.initialize(adapter, configuration.mediaFormat, configuration.surface, configuration.crypto)
            return adapter
        } catch (e: Exception) {
            if (adapter == null) {
                mediaCodec?.release()
            } else {
                adapter.release()
            }
            throw e
        }
    }

    /**
     * Posts a role-22 TaggedRunnable carrying the counters to the handler in primary; with a null
     * handler nothing is posted.
     */
    fun postSafely(r: DecoderCounters) {
        synchronized(r) {}
        val handler = this.primary as Handler?
        handler?.post(TaggedRunnable(this, 22, r))
    }

    /**
     * Before delegating to the wrapped callback, passes the window callback's A field to I.c.
     */
    override fun onPrepareMode(mode: ActionMode?, menu: Menu?): Boolean {
        val windowCallback = this.secondary as E_2
        val group = windowCallback.A
        I.c(group)
        return (this.primary as ModeCallback).onPrepareMode(mode, menu)
    }

    /**
     * Only role 29 overrides the default: it prints the class name of secondary and the primary
     * entries joined by comma and space, so an object of class Foo with entries a=1 and b=2 prints
     * Foo{a=1, b=2}.
     */
    override fun toString(): String {
        if (this.tag != 29) {
            return super.toString()
        }
        val stringBuilder = StringBuilder(100)
        stringBuilder.append(this.secondary!!.javaClass.simpleName)
        stringBuilder.append('{')
        val arrayList = this.primary as ArrayList<String?>
        val size = arrayList.size
        for (i in 0..<size) {
            stringBuilder.append(arrayList[i])
            if (i < size - 1) {
                stringBuilder.append(", ")
            }
        }
        stringBuilder.append('}')
        return stringBuilder.toString()
    }

    /**
     * Synchronized on the holder, like findAssignableHandlers. Registers the name once, keeping
     * first-registration order, and returns the live list for it, created empty on first request;
     * the same name always returns the same list, and callers add entries to it directly.
     */
    @Synchronized
    fun getOrCreateList(str: String): List<Any?> {
        if (!(this.primary as ArrayList<String>).contains(str)) {
            (this.primary as ArrayList<String>).add(str)
        }
        var list = (this.secondary as HashMap<String, MutableList<Any?>?>).get(str)
        if (list == null) {
            list = ArrayList<Any?>()
            (this.secondary as HashMap<String, MutableList<Any?>>).put(str, list)
        }
        return list
    }

    /**
     * Walks names in registration order, skipping names without a list, and collects each resource
     * class whose entry accepts cls as data and whose resource class is a subtype of cls2, without
     * duplicates. For example, an entry with data Object and resource Bitmap matches a query of
     * String and Object, because Object accepts String and Bitmap is an Object.
     */
    @Synchronized
    fun findAssignableHandlers(cls: Class<*>, cls2: Class<*>): ArrayList<Any?> {
        val arrayList: ArrayList<Any?> = ArrayList<Any?>()
        for (str in (this.primary as ArrayList<String>)) {
            val list = (this.secondary as HashMap<String, MutableList<DecoderEntry>>).get(str)
            if (list == null) {
                continue
            }
            for (entry in list) {
                if (entry.dataClass.isAssignableFrom(cls) && cls2.isAssignableFrom(entry.resourceClass)
                    && !arrayList.contains(entry.resourceClass)
                ) {
                    arrayList.add(entry.resourceClass)
                }
            }
        }
        return arrayList
    }

    /**
     * Result code 0 passes the typeface to the callback on the secondary executor; any other code
     * is handed to a FailureRunnable on that same executor.
     */
    fun onTypefaceResult(result: FontResult) {
        val executor = this.secondary as Executor
        val callback = this.primary as FontsContractCompat.FontRequestCallback
        val resultCode = result.result
        if (resultCode == 0) {
            val typeface: Typeface = result.typeface
            executor.execute(CallbackRunnable(callback, 1, typeface))
            return
        }
        executor.execute(FailureRunnable(resultCode, 0, callback))
    }
}
