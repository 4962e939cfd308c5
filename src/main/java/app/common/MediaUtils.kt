/*
 * Holds media, header and coroutine helpers on a companion object, next to an abstract
 * dots-indicator attacher. attach asks subclasses for the adapter, the listener hookup and the
 * Pager, then refreshes the indicator. The companion covers tagged logging and trace sections,
 * bitmap sizing, header name and value validation, image header probing that tries each
 * ImageHeaderParser in order and rewinds between tries, a URL rewriter that hands off to the UI
 * thread, and coroutine runners. loadPostUrl stores its url and callback in companion fields
 * before any parsing.
 */
package app.common

import tracing.TraceApi29
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import dots.Pager
import http.HeadersBuilder
import httpinternal.HeaderNames
import gl.TextureLimits
import listeners.TaskLatch
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream
import com.bumptech.glide.load.ImageHeaderParser
import app.functional.BiFunction
import coroutines.CoroutineBuilders
import coroutines.CoroutineFailure
import coroutines.ExoPlayerEventRunnable
import coroutines.CoroutineCancellation
import intrinsics.CoroutineSingletons
import context.CoroutineContexts
import scopes.ChannelSink
import space.story.saver.video.downloader.helperClasses.TaskRunnable
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Point
import android.os.Build
import android.os.Trace
import android.util.Log
import android.view.ViewGroup
import android.view.WindowManager
import java.io.Closeable
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.net.URI
import java.nio.ByteBuffer
import java.util.ArrayList
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt

abstract class MediaUtils {

    /**
     * Throws IllegalStateException with the given message when getAdapter returns null. Otherwise
     * it attaches the listener first, then sets the pager, then calls refreshDots, so the refresh
     * runs with both already in place.
     */
    fun attach(dotsIndicator: DotsIndicator, recyclerView: ViewGroup) {
        val adapter2 = getAdapter(recyclerView)
        checkNotNull(adapter2) { "Please set an adapter to the view pager (1 or 2) or the recycler before initializing the dots indicator" }
        val adapter = adapter2
        attachListener(recyclerView, adapter, com.tbuonomo.viewpagerdotsindicator.attacher.a_2(dotsIndicator))
        dotsIndicator.setPager(createPager(recyclerView, adapter))
        dotsIndicator.refreshDots()
    }

    abstract fun createPager(attachable: Any?, adapter: Any?): Pager

    /**
     * Subclasses decide which kinds of view they support; returning null here makes attach fail.
     */
    abstract fun getAdapter(attachable: Any?): Any?

    abstract fun attachListener(
        attachable: Any?,
        adapter: Any?,
        attacherListener: com.tbuonomo.viewpagerdotsindicator.attacher.a_2,
    )

    companion object {
        // These reflection handles are cached across calls: isTraceEnabled fills
        // isTagEnabledMethod and traceTag on first use below API 29.
        var isTagEnabledMethod: Method? = null
        var traceTagField: Field? = null
        var traceTag: Long = 0
        var traceClass: Class<*>? = null
        var traceClassLoaded: Boolean = false
        var traceMethodLoaded: Boolean = false
        var cachedField: Field? = null
        var cachedFieldLoaded: Boolean = false
        var debugField: Field? = null
        var debugFieldLoaded: Boolean = false
        var latch: TaskLatch? = null
        var postUrl:String=""
        // Reading callback before loadPostUrl has set it throws
        // UninitializedPropertyAccessException.
        lateinit var callback: BiFunction

        fun withTag(tag: String?) : String {
            return androidx.privacysandbox.ads.adservices.java.internal.a_2.i("SecurityComp10105309: ", tag)
        }

        // Every log call in this class passes its tag through withTag first.
        fun logError(tag: String?, message: String?) {
            Log.e(withTag(tag),message)
        }

        // Trace.beginSection rejects names longer than 127 characters, so a longer name is cut to
        // its first 127. A null name throws NullPointerException at the !! operator.
        fun beginTrace(sectionName: String?) {
            Trace.beginSection(if (sectionName!!.length > 127) sectionName.substring(0, 127) else sectionName)
        }

        fun logInfo(tag: String?, message: String?) {
            Log.i(withTag(tag),message)
        }

        // Starts from the screen diagonal and lowers it to the Canvas bitmap limit and the texture
        // limit whenever those are positive. For example, a 1080x1920 display gives sqrt(1080² +
        // 1920²) ≈ 2202, and a texture limit of 2048 then returns 2048. With no WindowManager the
        // point stays 0x0 and the result is 0.
        fun getMaxImageDimension(context: Context): Int {
            val windowManager = (context.getSystemService("window") as WindowManager?)
            val point = Point()
            if (windowManager != null) {
                windowManager.defaultDisplay.getSize(point)
            }
            val width = point.x
            val height = point.y
            var diagonal = sqrt((height.toDouble().pow(2.0)) + (width.toDouble().pow(
                2.0
            ))).toInt()
            val canvas = Canvas()
            val maxBitmapSize = min(canvas.maximumBitmapWidth, canvas.maximumBitmapHeight)
            if (maxBitmapSize > 0) {
                diagonal = min(diagonal, maxBitmapSize)
            }
            // Any failure reading the texture limit leaves it at 0, which the final expression
            // treats as no limit.
            var maxTextureSize: Int = 0
            try {
                maxTextureSize = TextureLimits.getMaxTextureSize()
            } catch (unused: Exception) {
            }
            return if (maxTextureSize > 0) Math.min(diagonal, maxTextureSize) else diagonal
        }

        // Compares the bitmap's byte count with the runtime's current heap size, capped at
        // 104857600 bytes. Only when the bitmap is larger does it double options.inSampleSize in
        // place and return true. A null bitmap counts as 0 bytes and never triggers the change.
        fun shouldReduceSampleSize(bitmap: Bitmap?, options: BitmapFactory.Options): Boolean {
            var byteCount = 0L
            if (bitmap != null) {
                byteCount = bitmap.byteCount.toLong()
            }
            var totalMemory = Runtime.getRuntime().totalMemory()
            if (totalMemory > 104857600) {
                totalMemory = 104857600
            }
            if (byteCount <= totalMemory) {
                return false
            }
            options.inSampleSize *= 2
            return true
        }

        // Requires the strict order minimum < medium < maximum, and equal values throw. For
        // example, 1, 1, 3 fails the first check.
        fun validateZoomLevels(minimum: Float, medium: Float, maximum: Float) {
            if (minimum >= medium) {
                throw IllegalArgumentException("Minimum zoom has to be less than Medium zoom. " + "Call setMinimumZoom() with a more appropriate value")
            }
            if (medium >= maximum) {
                throw IllegalArgumentException("Medium zoom has to be less than Maximum zoom. " + "Call setMaximumZoom() with a more appropriate value")
            }
        }

        // Unlike AppUtils.closeQuietly, this swallows an IOException without logging it.
        fun closeSafely(closeable: Closeable?) {
            try {
                closeable?.close()
            } catch (unused: IOException) {
            }
        }

        // Appends the name and then the trimmed value to namesAndValues. No validation happens
        // here; checkHeaderName and checkHeaderValue are separate.
        fun addHeader(builder : HeadersBuilder, name : String, value : String) {
            builder.namesAndValues.let {
                it += name
                it += value.trim() }
        }

        // Rounds odd dimensions up to even, then works on the ratio of the short side to the long
        // side. For example, 1200x1600 has ratio 0.75 and a long side of 1600, below 1664, so it
        // returns 1.
        fun calculateInSampleSize(dimen: Int, dimen2: Int): Int {
            var dimen = dimen
            var dimen2 = dimen2
            if (dimen % 2 == 1) {
                dimen++
            }
            if (dimen2 % 2 == 1) {
                dimen2++
            }
            val max = max(dimen, dimen2)
            val min = min(dimen, dimen2)
            val f = min.toFloat()
            val f3 = f / max
            if (f3 <= 1.0f && f3 > 0.5625) {
                if (max < 1664) {
                    return 1
                } else {
                    // Long sides from 1664 up to but not including 4990 return 2, those from 4991
                    // up to but not including 10240 return 4, and larger ones return max/1280. For
                    // example, 12800 gives 10.
                    if (max < 4990) {
                        return 2
                    } else if (max > 4990 && max < 10240) {
                        return 4
                    } else {
                        return max / 1280
                    }
                }
            }
            val d = f3.toDouble()
            // Ratios in (0.5, 0.5625] return max/1280 with a floor of 1; 1080x1920 gives exactly
            // 0.5625 and returns 1. Narrower ratios return ceil(max / (1280 / ratio)), which is
            // about the short side divided by 1280 and rounded up, so 1000x3000 gives 1.
            return if (d <= 0.5625 && d > 0.5) {
                var dimen3 = max / 1280
                if (dimen3 == 0) {
                    dimen3++
                }
                dimen3
            } else {
                Math.ceil(max / (1280.0 / d)).toInt()
            }
        }

        // Stores url and function in the companion first, then drops the query by rebuilding the
        // URI from its scheme, authority, path and fragment. A URL that fails to parse reports
        // false with an empty list through function.zip and returns. Any later exception reports
        // the same way through the stored callback.
        fun loadPostUrl(activity: Activity, url: String, function: BiFunction) {
            postUrl = url
            callback = function
            try {
                var cleanUrl: String
                try {
                    val uriObj = URI(url)
                    cleanUrl = URI(uriObj.scheme, uriObj.authority, uriObj.path, null, uriObj.fragment).toString()
                } catch (e: Exception) {
                    function.zip(false, ArrayList<String>())
                    return
                }
                if (cleanUrl.contains("/reel/", false)) {
                    cleanUrl = cleanUrl.replace("/reel/", "/p/")
                }
                val targetUrl = if (cleanUrl.contains("/tv/", false)) cleanUrl.replace("/tv/", "/p/") else cleanUrl
                activity.runOnUiThread(TaskRunnable(activity,1,targetUrl))
            } catch (e: Exception) {
                callback.zip(false, ArrayList<String>())
            }
        }

        // Returns the first orientation other than -1, trying the parsers in list order; a null
        // stream or no match gives -1. The stream is marked once with a 5242880-byte limit and
        // reset after every parser, so each parser starts from the same position. An exception
        // from a parser propagates after the reset and skips the remaining parsers.
        fun getImageOrientation(
            parsers: List<ImageHeaderParser>,
            `is`: InputStream?,
            byteArrayPool: ArrayPool,
        ): Int {
            if (`is` == null) {
                return -1
            }
            val wrapped = if (`is`.markSupported()) `is` else RecyclableBufferedInputStream(`is`, byteArrayPool)
            wrapped.mark(5242880)
            val count = parsers.size
            for (i in 0 until count) {
                val parser = parsers[i]
                try {
                    val orientation = parser.getOrientation(wrapped, byteArrayPool)
                    if (orientation != -1) {
                        return orientation
                    }
                } finally {
                    wrapped.reset()
                }
            }
            return -1
        }

        // Uses the same mark-and-reset probing as getImageOrientation, but stops at the first type
        // other than UNKNOWN.
        fun getImageType(
            parsers: List<ImageHeaderParser>,
            `is`: InputStream?,
            byteArrayPool: ArrayPool,
        ): ImageHeaderParser.ImageType {
            if (`is` == null) {
                return ImageHeaderParser.ImageType.UNKNOWN
            } else {
                val wrapped = if (`is`.markSupported()) `is` else RecyclableBufferedInputStream(`is`, byteArrayPool)
                wrapped.mark(5242880)
                val count = parsers.size
                for (i in 0 until count) {
                    val parser = parsers[i]
                    try {
                        val type = parser.getType(wrapped)
                        if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                            return type
                        }
                    } finally {
                        wrapped.reset()
                    }
                }
                return ImageHeaderParser.ImageType.UNKNOWN
            }
        }

        // Instead of mark and reset, this sets the buffer position back to 0 after each parser, so
        // each parser reads from index 0 whatever the position was on entry.
        fun getImageTypeFromBuffer(parsers: List<ImageHeaderParser>, buffer: ByteBuffer?): ImageHeaderParser.ImageType {
            return if (buffer == null) {
                ImageHeaderParser.ImageType.UNKNOWN
            } else {
                val count = parsers.size
                for (i in 0 until count) {
                    val parser = parsers[i]
                    try {
                        val type = parser.getType(buffer)
                        if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                            return type
                        }
                    } finally {
                        buffer.position(0)
                    }
                }
                ImageHeaderParser.ImageType.UNKNOWN
            }
        }

        // Accepts only the characters from '!' to '~', so spaces, control characters and non-ASCII
        // characters fail. An empty name fails require with IllegalArgumentException. The hex code
        // in the message is padded to two digits, so a tab is reported as 0x09.
        fun checkHeaderName(name : String) {
            require(name.isNotEmpty()) { "name is empty" }
            val length = name.length
            for (i in 0 until length) {
                val charAt = name[i]
                if ('!' <= charAt && charAt < '\u007f') {
                    continue
                }
                val hex = charAt.code.toString(16)
                throw IllegalArgumentException(
                    "Unexpected char 0x${if (hex.length < 2) "0$hex" else hex} at $i in header name: $name"
                )
            }
        }

        // Allows tab and the characters from ' ' to '~', and an empty value passes. When
        // HeaderNames.isRestricted(name) is true, the offending value is left out of the error
        // message.
        fun checkHeaderValue(value: String, name: String) {
            var i = 0
            val length = value.length
            while (i < length) {
                val charAt = value[i]
                if (charAt != '\t' && (' ' > charAt || charAt >= '\u007f')) {
                    val hex = charAt.code.toString(16)
                    throw IllegalArgumentException(
                        "Unexpected char 0x${if (hex.length < 2) "0$hex" else hex} at $i in $name value" +
                                if (HeaderNames.isRestricted(name)) "" else ": $value"
                    )
                }
                i++
            }
        }

        // Defers to TraceApi29 on API 29 and above. Below that, an exception thrown inside
        // isTagEnabled is rethrown, wrapped in RuntimeException unless it already is one. Lookup
        // failures are logged and give false.
        fun isTraceEnabled(): Boolean {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                return TraceApi29.isEnabled()
            }
            try {
                // The null check is on the method, and traceTag is set before it, so a lookup
                // failure between the two repeats both lookups on the next call.
                if (isTagEnabledMethod == null) {
                    traceTag = Trace::class.java.getField("TRACE_TAG_APP").getLong(null)
                    isTagEnabledMethod = Trace::class.java.getMethod("isTagEnabled", Long::class.javaPrimitiveType)
                }
                return isTagEnabledMethod!!.invoke(null as Any?, traceTag) as Boolean
            } catch (e: Exception) {
                if (e is InvocationTargetException) {
                    val cause = e.cause
                    if (cause is RuntimeException) {
                        throw cause
                    }
                    throw RuntimeException(cause)
                }
                Log.v("Trace", "Unable to call isTagEnabled via reflection", e)
                return false
            }
        }

        // Clears the current thread's interrupted status first, then runs block wrapped in y_2
        // through CoroutineBuilders.runBlocking with the default context and returns what that
        // call returns.
        fun runBlockingCoroutine(block : BiFunction): Any? {
            Thread.interrupted()
            val newContext = CoroutineContexts.default
            return CoroutineBuilders.runBlocking(newContext, androidx.room.coroutines.y_2(block, null))
        }

        // Runs block with chan and channel and offers its outcome to channel. A
        // CoroutineCancellation closes the channel with its cause wrapped in a CoroutineFailure
        // and then rethrows that cause. Any other throwable becomes a CoroutineFailure value.
        fun runCoroutineWithChannel(
            channel: ChannelSink,
            z: Boolean,
            chan: ChannelSink,
            block: BiFunction,
        ): Any? {
            var value: Any?
            try {
                value = (block.zip(chan, channel))
            } catch (e2: CoroutineCancellation) {
                channel.closeWith(CoroutineFailure(false,e2.cause))
                throw e2.cause!!
            }
            catch (e: Throwable) {
                value = CoroutineFailure(false,e)
            }
            // A suspended block, or an offer that returns CoroutineBuilders.e, makes the method
            // return COROUTINE_SUSPENDED without calling finish.
            if (value !== CoroutineSingletons.COROUTINE_SUSPENDED) {
                val offerResult = channel.offerResult(value)
                if (offerResult !== CoroutineBuilders.e) {
                    channel.finish()
                    if (offerResult is CoroutineFailure) {
                        // When z is true the exception is never replaced, and the offered
                        // failure's cause is always thrown.
                        if (!z) {
                            val cause = offerResult.cause
                            // A timeout raised by this very coroutine is reported with the original result
                            if (cause is ExoPlayerEventRunnable && cause.coroutine === channel) {
                                if (value is CoroutineFailure) {
                                    throw value.cause!!
                                }
                                return value
                            }
                        }
                        throw offerResult.cause!!
                    }
                    // A successful offer result is returned after CoroutineBuilders.unwrap.
                    return CoroutineBuilders.unwrap(offerResult)
                }
            }
            return CoroutineSingletons.COROUTINE_SUSPENDED
        }
    }
}
