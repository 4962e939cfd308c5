/*
 * TypedHolder is a general holder: a fixed kind number plus two untyped slots, first and second,
 * whose contents depend on which constructor built it. Each group of methods casts the slots to
 * the types its constructor stored, so a method only works on a holder built for it; any other
 * shape fails with ClassCastException. The shapes include a per-thread object pool, a string
 * buffer that starts as a String and becomes a pooled StringBuilder, a subtitle table of parallel
 * time and cue arrays, a ViewPager2 indicator bridge, and a transport-stream program table reader.
 * Others are primitive-constructor registries, a backend lookup built lazily from service
 * metadata, and rollout state assembled from two config caches.
 */
package app.data.insert

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.graphics.Rect
import android.os.BaseBundle
import android.os.IBinder
import android.os.Messenger
import android.os.RemoteException
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import toolbar.ToolbarBinding
import bitstream.BitReader
import com.google.android.datatransport.cct.CctBackendFactory
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery
import com.google.android.gms.cloudmessaging.zzd
import com.google.android.gms.common.api.Status
import com.google.android.material.button.MaterialButton
import com.google.android.material.internal.E_2
import config.ConfigCache
import config.ConfigContainer
import com.google.android.exoplayer2.extractor.ExtractorOutput
import frames.FrameInfo
import indicator.IndicatorPager
import indicator.OnPageChangeListenerHelper
import java.lang.ref.SoftReference
import java.lang.reflect.InvocationTargetException
import java.security.GeneralSecurityException
import java.util.ArrayDeque
import java.util.Collections
import java.util.Objects
import java.util.WeakHashMap
import java.util.concurrent.atomic.AtomicInteger
import java.util.function.Supplier
import kotlin.math.min
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.r_2
import com.google.android.exoplayer2.util.ParsableByteArray
import com.google.android.exoplayer2.util.Assertions
import media.MediaUtil
import com.google.android.exoplayer2.util.TimestampAdjuster
import org.json.JSONException
import pagers.PageChangeCallback
import pool.InitialValueFactory
import pool.PoolThreadLocal
import pool.StringBuilders
import primitive.WrappedPrimitive
import programmap.ProgramMapReader
import registry.PrimitiveConstructor
import registry.PrimitiveConstructorIndex
import registry.PrimitiveRegistry
import remoteconfig.RemoteConfigClientException
import rollouts.RolloutAssignmentBuilder
import rollouts.RolloutsState
import space.story.saver.video.downloader.R
import space.story.saver.video.downloader.roomDatabase.DataDatabase_Impl
import splitinstall.SplitInstallErrors
import com.google.android.exoplayer2.text.Cue
import subtitle.Subtitle
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import tracking.TaskTracker
import transportstream.ContentContainer
import transportstream.SectionReader
import com.google.android.exoplayer2.extractor.ts.TsPayloadReader
import transportstream.TransportStreamExtractor
import wrappers.DefaultPrimitiveWrapper

/**
 * kind is set once by the primary constructor. Each secondary constructor passes its own fixed
 * value, except the one that takes only a kind. Only the kind-taking constructor,
 * onApplyWindowInsets and toString branch on it.
 */
class TypedHolder(@JvmField val kind: Int, flag: Boolean) : ContentContainer,
    OnCompleteListener<Any?>,
    OnApplyWindowInsetsListener,
    Subtitle,
    IndicatorPager,
    Flow<Any?> {

    /**
     * Holds the first value of the current shape. It may be replaced by appendChar, appendString,
     * build, addOnPageChangeListener, reset and clear.
     */
    @JvmField
    var first: Any? = null

    /**
     * Holds the second value of the current shape. It is often filled lazily, as by getBackend,
     * getUnmodifiableMap and appendChar.
     */
    @JvmField
    var second: Any? = null

    companion object {
        @JvmStatic
        fun bind(rootView: View): TypedHolder {
            val first = rootView as FrameLayout
            val second =
                android.support.v4.media.session.b_2.j(rootView, R.id.downloadHistoryContainer) as FrameLayout?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            rootView.resources.getResourceName(R.id.downloadHistoryContainer)
                        )
                    )
            return TypedHolder(first, 28, second)
        }
    }

    fun obtain(): Any? {
        // Requires the Supplier constructor, so first is the thread-local pool and second is the
        // factory.
        val threadLocalPool = first as PoolThreadLocal
        // The per-thread stack sits behind a SoftReference, so the garbage collector may clear it;
        // a null here means a new empty stack is made and stored for this thread.
        var stack = (threadLocalPool.get() as SoftReference<ArrayDeque<Any>?>).get()
        if (stack == null) {
            stack = ArrayDeque()
            threadLocalPool.set(SoftReference(stack))
        }
        // ArrayDeque.pop throws on an empty deque, so emptiness is checked first and treated as no
        // pooled object.
        val pop = if (stack.isEmpty()) null else stack.pop()
        if (pop != null) {
            return pop
        }
        // When the pool is empty a new object comes from the Supplier, so obtain never returns a
        // pooled null.
        return (second as Supplier<*>).get()
    }

    /**
     * Returns an object to the calling thread's stack, creating the stack the same way obtain does
     * if it was collected.
     */
    fun recycle(obj: Any) {
        val threadLocalPool = first as PoolThreadLocal
        var arrayDeque = (threadLocalPool.get() as SoftReference<ArrayDeque<Any>?>).get()
        if (arrayDeque == null) {
            arrayDeque = ArrayDeque()
            threadLocalPool.set(SoftReference(arrayDeque))
        }
        // Keeps at most 12 pooled objects per thread. With 12 already stacked, a 13th recycled
        // object is simply not kept.
        if (arrayDeque.size < 12) {
            arrayDeque.push(obj)
        }
    }

    constructor(first: Context, kind: Int) : this(kind, false) {
        this.first = first
        this.second = null
    }

    /**
     * The single value goes into second, not first, which stays null.
     */
    constructor(first: Any?, kind: Int) : this(kind, false) {
        this.second = first
    }

    constructor(first: Any?, kind: Int, second: Any?) : this(kind, false) {
        this.first = first
        this.second = second
    }

    /**
     * Kind 23 pool shape: second is the Supplier used by obtain, and first is the per-thread pool
     * of stacks.
     */
    constructor(supplier: Supplier<*>) : this(23, false) {
        this.second = supplier
        first = PoolThreadLocal(InitialValueFactory(1), 0)
    }

    constructor(extractor: TransportStreamExtractor) : this(2, false) {
        this.second = extractor
        // A 4-byte scratch reader that parsePackets refills for each 4-byte program entry.
        first = BitReader(4, ByteArray(4))
    }

    /**
     * Kind 0: the database goes in first and a RecordInserter in second.
     */
    constructor(database: DataDatabase_Impl) : this(0, false) {
        this.first = database
        second = RecordInserter(0)
    }

    @Throws(RemoteException::class)
    constructor(binder: IBinder) : this(25, false) {
        val str = "android.os.IMessenger"
        val interfaceDescriptor = binder.interfaceDescriptor
        // Objects.equals tolerates a null descriptor, which matches neither name and falls through
        // to the RemoteException below.
        if (Objects.equals(interfaceDescriptor, str)) {
            first = Messenger(binder)
            second = null
            return
        }
        if (Objects.equals(
                interfaceDescriptor,
                "com.google.android.gms.iid.IMessengerCompat"
            )
        ) {
            second = zzd(binder)
            first = null
            return
        }
        Log.w("MessengerIpcClient", "Invalid interface descriptor: $interfaceDescriptor")
        throw RemoteException()
    }

    constructor(value: com.airbnb.lottie.H_2) : this(16, false) {
        // Kind 16 shape used by getValueForFrame, which rewrites this one FrameInfo on every call.
        this.first = FrameInfo()
        second = value
    }

    /**
     * Kind 27: the button is kept in first and the toolbar binding in second.
     */
    constructor(layout: ConstraintLayout, button: MaterialButton, content: ToolbarBinding) : this(27, false) {
        this.first = button
        second = content
    }

    constructor(primitiveRegistry: PrimitiveRegistry) : this(8, false) {
        // Copies both registry maps, so registrations made through this holder change only the
        // copies.
        this.first = HashMap(primitiveRegistry.constructors)
        second = HashMap(primitiveRegistry.wrappers)
    }

    /**
     * Kind 6 shape for onApplyWindowInsets. The Rect is scratch space reused on every inset pass
     * instead of being allocated per call.
     */
    constructor(recyclerView: ViewPager) : this(6, false) {
        this.second = recyclerView
        first = Rect()
    }

    constructor(kind: Int) : this(kind, false) {
        // Builds the default slots for a bare kind. Any kind not listed gets two empty ArrayLists.
        when (kind) {
            8 -> {
                first = HashMap<Any?, Any?>()
                second = HashMap<Any?, Any?>()
            }

            11 -> {
                first = Rect()
                second = Rect()
            }

            16 -> {
                first = FrameInfo()
                second = null
            }

            17 -> {
                first = AtomicInteger()
                second = AtomicInteger()
            }

            22 -> {
                // Kind 22 fills only first; second stays null.
                first = HashMap<Any?, Any?>()
            }

            29 -> {
                // Kind 29 maps are the ones notifyListeners locks and copies. Weak keys let
                // entries disappear once a key is no longer referenced elsewhere.
                first = Collections.synchronizedMap(WeakHashMap<Any?, Any?>())
                second = Collections.synchronizedMap(WeakHashMap<Any?, Any?>())
            }

            else -> {
                first = ArrayList<Any>()
                second = ArrayList<Any>()
            }
        }
    }

    override fun getCount(): Int {
        // The indicator methods need second to be a ViewPager2. A pager without an adapter counts
        // as zero pages.
        val adapter = (second as ViewPager2).adapter
        return adapter?.itemCount ?: 0
    }

    override fun hasItems(): Boolean {
        return getCount() > 0
    }

    override fun currentPosition(): Int {
        return (second as ViewPager2).currentItem
    }

    override fun selectPage(index: Int) {
        (second as ViewPager2).setCurrentItem(index, true)
    }

    override fun addOnPageChangeListener(onPageChangeListenerHelper: OnPageChangeListenerHelper) {
        // The callback is kept in first so removeOnPageChangeListener can unregister the same
        // instance.
        first = PageChangeCallback(onPageChangeListenerHelper, 2)
        (second as ViewPager2).registerOnPageChangeCallback(first as PageChangeCallback)
    }

    override fun removeOnPageChangeListener() {
        // If no listener was ever added, first is null and nothing is unregistered.
        val listener = first as PageChangeCallback?
        if (listener != null) {
            (second as ViewPager2).unregisterOnPageChangeCallback(listener)
        }
    }

    override fun isEmpty(): Boolean {
        val pager = second as ViewPager2?
        val adapter = pager?.adapter
        // A missing pager or adapter gives null, and null == 0 is false. So isEmpty returns false
        // there, while hasItems also returns false because getCount treats it as zero.
        return adapter?.itemCount == 0
    }

    override fun getLength(): Int {
        // Subtitle shape: second is a LongArray of event times, searched with binary search, and
        // first is an array of Cue with the same indexes.
        return (second as LongArray).size
    }

    override fun getValueAt(position: Int): Long {
        val data = second as LongArray
        // Positions outside 0 until length fail the Assertions checks instead of reading the
        // array.
        Assertions.checkArgument(position >= 0)
        Assertions.checkArgument(position < data.size)
        return data[position]
    }

    override fun findIndex(positionInfo: Long): Int {
        val index = second as LongArray
        // The ceil search result is kept only if it falls inside the array. For times [0, 1000]
        // and position 5000, the result is 2, which equals the size, so -1 reports that no later
        // event exists.
        return MediaUtil.binarySearchCeil(index, positionInfo, false).takeIf { it < index.size } ?: -1
    }

    override fun singletonFor(position: Long): List<Cue> {
        // The floor search gives the last event at or before the position. -1 means the position
        // precedes every event.
        val index = MediaUtil.binarySearchFloor(second as LongArray, position, false)
        // A slot holding the Cue.EMPTY instance (compared by identity) also yields an empty list,
        // so a time entry can mark where cues stop showing.
        return if (index != -1 && (first as Array<Cue>)[index] !== Cue.EMPTY) Collections.singletonList(
            (first as Array<Cue>)[index]
        ) else Collections.emptyList()
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        when (kind) {
            6 -> {
                val pager = second as ViewPager
                // The pager first handles the insets itself. If it consumes them, the children are
                // not visited.
                val uInsets = ViewCompat.onApplyWindowInsets(v, insets)
                return if (uInsets.isConsumed) {
                    uInsets
                } else {
                    // safeBounds starts as the pager's insets and, per side, keeps the smallest
                    // value any child hands back. If the top inset is 50 and two children return 0
                    // and 50, the final top is 0.
                    val safeBounds = first as Rect
                    safeBounds.left = uInsets.systemWindowInsetLeft
                    safeBounds.top = uInsets.systemWindowInsetTop
                    safeBounds.right = uInsets.systemWindowInsetRight
                    safeBounds.bottom = uInsets.systemWindowInsetBottom

                    val childCount = pager.childCount
                    for (i in 0 until childCount) {
                        val childInsets = ViewCompat.dispatchApplyWindowInsets(pager.getChildAt(i), uInsets)
                        safeBounds.left = min(childInsets.systemWindowInsetLeft, safeBounds.left)
                        safeBounds.top = min(childInsets.systemWindowInsetTop, safeBounds.top)
                        safeBounds.right = min(childInsets.systemWindowInsetRight, safeBounds.right)
                        safeBounds.bottom = min(childInsets.systemWindowInsetBottom, safeBounds.bottom)
                    }
                    // The pager reports the per-side minimum as what remains, so space used up by
                    // any child is not offered again to views handled later.
                    uInsets.replaceSystemWindowInsets(safeBounds.left, safeBounds.top, safeBounds.right, safeBounds.bottom)
                }
            }

            else -> {
                val listener = first as com.google.android.material.internal.D_2
                val extraPadding = second as E_2
                // The stored object's four fields a to d are copied into a fresh instance, so the
                // object kept in second is never handed to the call below.
                val modifiedCutoutInsets = E_2()
                modifiedCutoutInsets.a = extraPadding.a
                modifiedCutoutInsets.b = extraPadding.b
                modifiedCutoutInsets.c = extraPadding.c
                modifiedCutoutInsets.d = extraPadding.d
                return listener.g(v, insets, modifiedCutoutInsets)
            }
        }
    }

    fun notifyListeners(isEnabled: Boolean, status: Status?) {
        // Each map is copied while holding its own lock, matching the synchronizedMap wrappers of
        // kind 29. The loops then run over copies that other threads cannot change mid-iteration.
        val hashMap = synchronized(first as Map<*, *>) {
            HashMap(first as Map<Any?, Boolean>)
        }
        val hashMap2 = synchronized(second as Map<*, *>) {
            HashMap(second as Map<Any?, Boolean>)
        }
        for (entry in hashMap.entries) {
            if (isEnabled || entry.value) {
                // Matching entries of this map are rejected.
                entry.key!!
                throw ClassCastException()
            }
        }
        // When isEnabled is true every TaskCompletionSource is failed; otherwise only entries
        // whose value is true are failed.
        for (entry2 in hashMap2.entries) {
            if (!isEnabled && !entry2.value) {
                continue
            }
            (entry2.key as TaskCompletionSource<Any?>).setException(com.google.android.gms.common.api.ApiException(status!!))
        }
    }

    /**
     * Removes this holder's completion source from the tracker's pending set under the tracker's
     * lock, once the task finishes in any state.
     */
    override fun onComplete(task: Task<Any?>) {
        val tracker = first as TaskTracker
        val source = second as TaskCompletionSource<Any?>
        synchronized(tracker.lock) {
            tracker.pendingSources.remove(source)
        }
    }

    /**
     * Each collect call builds a fresh BooleanRef, passes it with the downstream collector and the
     * suspend predicate from second into r_2, and collects the upstream flow in first through the
     * result.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        val ref = kotlin.jvm.internal.Ref.BooleanRef()
        val flow = r_2(ref, collector, second as suspend (Any?) -> Boolean)
        (first as kotlinx.coroutines.flow.Flow<Any?>).collect(flow)
    }

    override fun onPrepared(timestampAdjuster: TimestampAdjuster?, output: ExtractorOutput?, idGenerator: TsPayloadReader.TrackIdGenerator?) {

    }

    fun getResult(frameInfo: FrameInfo): Any? {
        return second as com.airbnb.lottie.H_2?
    }

    fun getValueForFrame(
        startFrame: Float,
        endFrame: Float,
        startValue: Any?,
        endValue: Any?,
        linearProgress: Float,
        interpolatedProgress: Float,
        overallProgress: Float
    ): Any? {
        // All seven frame values are written into the single FrameInfo in first before getResult
        // is called, so one object is reused on every frame.
        val frameInfo = first as FrameInfo
        frameInfo.startFrame = startFrame
        frameInfo.endFrame = endFrame
        frameInfo.startValue = startValue
        frameInfo.endValue = endValue
        frameInfo.linearProgress = linearProgress
        frameInfo.interpolatedProgress = interpolatedProgress
        frameInfo.overallProgress = overallProgress
        return getResult(frameInfo)
    }

    /**
     * In buffer mode, text lives in first as a String until a second append moves it into a
     * StringBuilder in second. Either slot being set means something was appended.
     */
    fun hasContent(): Boolean {
        return second as StringBuilder? != null || first as String? != null
    }

    override fun parsePackets(data: ParsableByteArray) {
        val extractor = second as TransportStreamExtractor
        val container = extractor.readers
        val bits = first as BitReader
        // The table id byte must be 0 and the top bit (0x80) of the next byte must be set. Any
        // other section is ignored.
        if (data.readUnsignedByte() != 0 || (data.readUnsignedByte() and 128) == 0) {
            return
        }
        // These six bytes are the rest of the section header before the program entries start.
        data.skipBytes(6)
        // Each program entry is 4 bytes, and integer division drops a trailing partial entry. With
        // 14 bytes left, 3 entries are read.
        val length = data.bytesLeft() / 4
        for (i in 0 until length) {
            data.readBytes(bits.data, 0, 4)
            bits.setPosition(0)
            // Each entry holds a 16-bit program number, 3 reserved bits and a 13-bit PID.
            val generation = bits.readBits(16)
            bits.skipBits(3)
            // Program number 0 carries a network PID, which is skipped without registering a
            // reader.
            if (generation == 0) {
                bits.skipBits(13)
            } else {
                val valueUnit = bits.readBits(13)
                // A PID that already has a reader is left alone, so duplicate entries neither
                // replace it nor raise pendingProgramCount twice.
                if (container[valueUnit] == null) {
                    container.put(valueUnit, SectionReader(ProgramMapReader(extractor, valueUnit)))
                    extractor.pendingProgramCount++
                }
            }
        }
        // Removing the reader at PID 0 stops this table from being parsed again after the first
        // valid section.
        container.remove(0)
    }

    fun getBackend(backendName: String?): CctBackendFactory? {
        // The name-to-class map is built on the first call and cached in second. Later calls only
        // look up names, and each successful lookup creates a new factory instance.
        var backendFactoryProviders = second as Map<String?, String>?
        if (backendFactoryProviders == null) {
            val context = first as Context
            var metadata: BaseBundle? = null
            try {
                val packageManager = context.packageManager
                if (packageManager == null) {
                    Log.w("BackendRegistry", "Context has no PackageManager.")
                    metadata = null
                } else {
                    // Without GET_META_DATA, metaData would be null.
                    val serviceInfo: ServiceInfo? = packageManager.getServiceInfo(
                        ComponentName(context, TransportBackendDiscovery::class.java), PackageManager.GET_META_DATA
                    )
                    if (serviceInfo != null) {
                        metadata = serviceInfo.metaData
                    } else {
                        Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.")
                        metadata = null
                    }
                }
            } catch (e: PackageManager.NameNotFoundException) {
                Log.w("BackendRegistry", "Application info not found.")
                metadata = null
            }
            if (metadata == null) {
                Log.w("BackendRegistry", "Could not retrieve metadata, returning empty list of transport backends.")
                // The empty map is cached too, so a missing manifest entry is not looked up again
                // on later calls.
                backendFactoryProviders = Collections.emptyMap()
            } else {
                val providers = HashMap<String?, String>()
                for (key in metadata.keySet()) {
                    val value = metadata.get(key)
                    // Only String values under keys starting with "backend:" count. For key
                    // "backend:a.B" with value "x, y", names x and y both map to class a.B, with
                    // substring(8) removing the prefix.
                    if (value is String && key.startsWith("backend:")) {
                        for (name in value.split(",")) {
                            val trimmed = name.trim { it <= ' ' }
                            // Blank pieces, such as those from "x,,y", are skipped. A name found
                            // under two keys keeps whichever key the bundle iterates last.
                            if (trimmed.isNotEmpty()) {
                                providers[trimmed] = key.substring(8)
                            }
                        }
                    }
                }
                backendFactoryProviders = providers
            }
            second = backendFactoryProviders
        }
        val providerName = backendFactoryProviders[backendName]
        if (providerName == null) return null
        try {
            // The class must have a no-argument constructor. Any listed reflection failure is
            // logged, and the method returns null below.
            return Class.forName(providerName).asSubclass(CctBackendFactory::class.java).getDeclaredConstructor().newInstance()
        } catch (e: ClassNotFoundException) {
            Log.w("BackendRegistry", "Class $providerName is not found.", e)
        } catch (e: IllegalAccessException) {
            Log.w("BackendRegistry", "Could not instantiate $providerName.", e)
        } catch (e: InstantiationException) {
            Log.w("BackendRegistry", "Could not instantiate $providerName.", e)
        } catch (e: NoSuchMethodException) {
            Log.w("BackendRegistry", "Could not instantiate $providerName", e)
        } catch (e: InvocationTargetException) {
            Log.w("BackendRegistry", "Could not instantiate $providerName", e)
        }
        return null
    }

    @Throws(RemoteConfigClientException::class)
    fun buildRolloutsState(container: ConfigContainer): RolloutsState {
        // first is the active config cache and second the defaults cache. Each rollout object
        // becomes one assignment.
        val rollouts = container.rolloutMetadata
        val templateVersion = container.templateVersion
        val assignments = HashSet<Any?>()
        var index = 0
        while (index < rollouts.length()) {
            try {
                val rollout = rollouts.getJSONObject(index)
                val rolloutId = rollout.getString("rolloutId")
                val affectedKeys = rollout.getJSONArray("affectedParameterKeys")
                if (affectedKeys.length() > 1) {
                    Log.w(
                        "FirebaseRemoteConfig",
                        String.format(
                            "Rollout has multiple affected parameter keys.Only the first key will be included in RolloutsState. rolloutId: %s, affectedParameterKeys: %s",
                            rolloutId, affectedKeys
                        )
                    )
                }
                // Only the first affected key is used, and an empty key array gives "".
                val parameterKey = affectedKeys.optString(0, "")
                // The active cache is read again for every rollout. A missing key there is caught
                // and treated as no value.
                val active = (first as ConfigCache).getBlocking()
                var fallbackValue: String? = null
                var parameterValue: String?
                if (active != null) {
                    parameterValue = try {
                        active.configs.getString(parameterKey)
                    } catch (e: JSONException) {
                        null
                    }
                } else {
                    parameterValue = null
                }
                // A missing active value falls back to the defaults cache, then to "". A key
                // absent from both gives parameterValue "".
                if (parameterValue == null) {
                    val defaults = (second as ConfigCache).getBlocking()
                    if (defaults != null) {
                        try {
                            fallbackValue = defaults.configs.getString(parameterKey)
                        } catch (e: JSONException) {
                        }
                    }
                    parameterValue = fallbackValue ?: ""
                }
                val builder = RolloutAssignmentBuilder()
                if (rolloutId == null) {
                    throw NullPointerException("Null rolloutId")
                }
                builder.rolloutId = rolloutId
                val variantId = rollout.getString("variantId")
                if (variantId == null) {
                    throw NullPointerException("Null variantId")
                }
                builder.variantId = variantId
                if (parameterKey == null) {
                    throw NullPointerException("Null parameterKey")
                }
                builder.parameterKey = parameterKey
                builder.parameterValue = parameterValue
                builder.templateVersion = templateVersion
                builder.setFlags = builder.setFlags or 1
                assignments.add(builder.build())
                // index only advances after a successful build. Any JSONException outside the
                // inner catches escapes to the handler, which aborts the whole state.
                index++
            } catch (e: JSONException) {
                throw RemoteConfigClientException("Exception parsing rollouts metadata to create RolloutsState.", e)
            }
        }
        // Assignments go into a HashSet, so equal assignments are kept once.
        return RolloutsState(assignments)
    }

    @Synchronized
    fun getUnmodifiableMap(): Map<*, *> {
        var unmodifiableMap = second as Map<*, *>?
        if (unmodifiableMap == null) {
            unmodifiableMap = Collections.unmodifiableMap(HashMap(first as HashMap<Any?, Any?>))
            second = unmodifiableMap
        }
        return unmodifiableMap
    }

    /**
     * The buffer has three states: empty (both null), one String in first, or a pooled
     * StringBuilder in second. The first piece is stored without borrowing a builder, and the
     * second piece promotes both into a borrowed builder.
     */
    fun appendChar(character: Char) {
        if (second != null) {
            (second as StringBuilder).append(character)
        } else {
            if (first != null) {
                second = StringBuilders.borrow()
                (second as StringBuilder).append(first as String)
                first = null
                (second as StringBuilder).append(character)
            } else {
                // appendChar('a') then appendChar('b') leaves first null and second holding "ab".
                first = character.toString()
            }
        }
    }

    override fun toString(): String {
        // Kind 15 prints the slots as lower and upper bounds. Kind 24 returns the buffered text
        // without releasing the builder, and other kinds use the default Object format.
        return if (kind == 15) {
            "Bounds{lower=" + first + " upper=" + second + "}"
        } else if (kind != 24) {
            super.toString()
        } else {
            if (second != null) {
                ((second as StringBuilder).toString())
            } else {
                first as String? ?: ""
            }
        }
    }

    fun build(): String {
        // Turns builder content back into a String in first and returns the builder to the pool. A
        // later append starts the promotion over from that String.
        return if (second != null) {
            first = (second as StringBuilder).toString()
            StringBuilders.release(second as StringBuilder)
            second = null
            first.toString()
        } else {
            (first as String?) ?: ""
        }
    }

    /**
     * Follows the same three states as appendChar. On an empty buffer, a null string leaves first
     * null.
     */
    fun appendString(string: String?) {
        if (second != null) {
            (second as StringBuilder).append(string)
        } else {
            if (first != null) {
                second = StringBuilders.borrow()
                (second as StringBuilder).append(first as String)
                first = null
                (second as StringBuilder).append(string)
            } else {
                first = string
            }
        }
    }

    fun reset() {
        if (second != null) {
            val sb = second as StringBuilder?
            if (sb != null) {
                // Only builders of at most 8192 characters are cleared and returned to the pool,
                // so the pool does not keep large buffers. Either way second is dropped.
                if (sb.length <= 8192) {
                    sb.delete(0, sb.length)
                    StringBuilders.builderPool.recycle(sb)
                }
                second = null
            }
        }
        first = null
    }

    @Throws(GeneralSecurityException::class)
    fun registerPrimitiveConstructor(primitiveConstructor: PrimitiveConstructor) {
        val hashMap = first as HashMap<PrimitiveConstructorIndex, PrimitiveConstructor>
        val primitive = PrimitiveConstructorIndex(primitiveConstructor.keyType)
        if (hashMap.containsKey(primitive)) {
            val existing = hashMap[primitive]
            if (existing == primitiveConstructor && primitiveConstructor == existing) {
                return
            }
            throw GeneralSecurityException("Attempt to register non-equal PrimitiveConstructor object for already existing object of type: $primitive")
        }
        hashMap[primitive] = primitiveConstructor
    }

    @Throws(GeneralSecurityException::class)
    fun registerPrimitiveWrapper() {
        val hashMap = second as HashMap<Class<*>, Any?>
        if (hashMap.containsKey(WrappedPrimitive::class.java)) {
            val wrapperFork = hashMap[WrappedPrimitive::class.java] as DefaultPrimitiveWrapper
            val wrapper = DefaultPrimitiveWrapper.INSTANCE
            if (wrapperFork == wrapper && wrapper == wrapperFork) {
                return
            }
            throw GeneralSecurityException(
                androidx.privacysandbox.ads.adservices.java.internal.a_2.g(
                    WrappedPrimitive::class.java,
                    "Attempt to register non-equal PrimitiveWrapper object or input class object for already existing object of type"
                )
            )
        }
        hashMap[WrappedPrimitive::class.java] = DefaultPrimitiveWrapper.INSTANCE
    }

    fun buildErrorCodeMap(): SplitInstallErrors {
        // second must have been set to the error-code map first. It is then replaced by an
        // unmodifiable view, and first supplies the optional Int.
        val mapSplitInstallErrorCodeByModule = second as Map<String, Int>?
            ?: throw IllegalStateException("Property \"splitInstallErrorCodeByModule\" has not been set")
        second = Collections.unmodifiableMap<String, Int>(mapSplitInstallErrorCodeByModule)
            ?: throw NullPointerException("Null splitInstallErrorCodeByModule")
        return SplitInstallErrors(first as Int?, second as Map<String, Int>)
    }

    /**
     * Empties both slots, whatever shape the holder had.
     */
    fun clear() {
        first = null
        second = null
    }

}
