/*
 * Bundles several unrelated callback roles in one object, such as a file lock, an HTTP response
 * relay and a load-error rethrow. Each constructor fills target and resource with different types,
 * and each method casts them back. A method therefore works only on an instance built by the
 * matching constructor; any other pairing throws ClassCastException.
 */
package util

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.graphics.drawable.AnimatedImageDrawable
import app.util3.CommonUtils
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.DefaultOnHeaderDecodedListener
import decode.DecodeListener
import decode.RewindableStream
import dispatch.Dispatcher
import drawable.AnimatedDrawableResource
import http.RawResponse
import http.ResponseCallback
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.channels.FileChannel
import load.LoadResult
import okhttp3.Call
import retrofit2.f_2
import retrofit2.s_2
import retrofit2.w_2
import space.story.saver.video.downloader.ResultListAdapter
import space.story.saver.video.downloader.hashtaggenerator.HashtagPair
import space.story.saver.video.downloader.hashtaggenerator.TagCloudCallback
import space.story.saver.video.downloader.hashtaggenerator.TagCloudHolder
import tasks.Event
import tasks.ItemListener
import tasks.Request

/**
 * Shared handler for several callbacks; what [target] and [resource] hold
 * depends on the constructor that built it.
 */
class MultiHandler : ResponseCallback, TagCloudCallback, ItemListener, DecodeListener {

    @JvmField
    val target: Any?

    @JvmField
    var resource: Any? = null

    /**
     * Stores the arguments crosswise: first goes to resource and second goes to target.
     */
    constructor(first: Any?, second: Any?) {
        resource = first
        target = second
    }

    /**
     * Here the first argument becomes target and the second becomes resource, which is the order
     * onResponse and onFailure rely on when casting.
     */
    constructor(clientCall: Any?, callback: Any?, flag: Boolean) {
        target = clientCall
        resource = callback
    }

    /**
     * target holds the private "permanentPref" preferences, and resource holds an editor created
     * from them.
     */
    constructor() {
        val sharedPreferences: SharedPreferences = CommonUtils.getAppInstance()
            .getSharedPreferences("permanentPref", Context.MODE_PRIVATE)
        target = sharedPreferences
        val editor: SharedPreferences.Editor = (target as SharedPreferences).edit()
        resource = editor
        editor.apply()
    }

    /**
     * Only the lock path is set, e.g. "cache/db" gives "cache/db.lck"; resource stays null until
     * lock() opens the channel.
     */
    constructor(path: String) {
        target = path + ".lck"
    }

    constructor(pair: HashtagPair?, adapter: ResultListAdapter?, holder: TagCloudHolder?) {
        target = pair
        resource = holder
    }

    /**
     * Creates the lock file if needed and keeps an exclusive lock on it in [resource].
     */
    @Throws(IOException::class)
    fun lock() {
        val path = target as String
        // A non-null resource means the channel is already open and locked, so repeated calls do
        // nothing.
        if ((resource as FileChannel?) == null) {
            var c: FileChannel? = null
            try {
                val file: File = File(path).also {
                    it.parentFile?.apply {
                        mkdirs()
                    }
                }
                c = FileOutputStream(file).channel
                resource = c
                // FileChannel.lock blocks until an exclusive lock is granted, and the lock lasts
                // while the channel kept in resource stays open.
                c?.lock()
            } catch (e: Throwable) {
                // Closing the channel and clearing resource lets a later call try again; the cause
                // is wrapped in IllegalStateException.
                c?.close()
                resource = null
                throw IllegalStateException(
                    "Unable to lock file: '$path'.",
                    e
                )
            }
        }
    }


    override fun resetPosition() {
        // Moves the position to the end of the buffer under the stream's own monitor, so it does
        // not interleave with other code locking the same object.
        with(target as RewindableStream) {
            synchronized(this) {
                position = buffer.size
            }
        }
    }

    override fun removeCall(event: Event) {
        val dispatcher = target as Dispatcher
        val request = resource as Request
        synchronized(dispatcher.lock) { dispatcher.pendingRequests.remove(request) }
    }

    companion object {
        @JvmStatic
        @Throws(IOException::class)
        fun decodeAnimated(
            source: ImageDecoder.Source,
            requestedWidth: Int,
            requestedHeight: Int,
            requestedFormat: Options
        ): AnimatedDrawableResource {
            val drawable = ImageDecoder.decodeDrawable(
                source,
                DefaultOnHeaderDecodedListener(requestedWidth, requestedHeight, requestedFormat)
            )
            // A still image decodes to a non-animated drawable and is rejected here with
            // IOException.
            if (drawable !is AnimatedImageDrawable) {
                throw IOException("Received unexpected drawable type for animated image, failing: $drawable")
            }
            return AnimatedDrawableResource(drawable, 3)
        }
    }

    override fun onFailure(call: Call?, t: IOException?) {
        try {
            (target as f_2).k(resource as w_2, t)
        } catch (t2: Throwable) {
            s_2.o(t2)
            t2.printStackTrace()
        }
    }

    override fun onResponse(call: Call?, rawResponse: RawResponse?) {
        val callback = target as f_2
        val okHttpCall = resource as w_2
        // If c throws, the error is handed to the callback through k and the method returns, so r
        // is never called for that response.
        val response = try {
            okHttpCall.c(rawResponse)
        } catch (e: Throwable) {
            s_2.o(e)
            try {
                callback.k(okHttpCall, e)
            } catch (t: Throwable) {
                s_2.o(t)
                t.printStackTrace()
            }
            return
        }
        // Errors thrown by the callback itself are reported and printed, not rethrown to the HTTP
        // layer.
        try {
            callback.r(okHttpCall, response)
        } catch (throwable: Throwable) {
            s_2.o(throwable)
            throwable.printStackTrace()
        }
    }

    override fun rethrowLoadError(destination: Bitmap?, callback: BitmapPool) {
        (resource as LoadResult).exception?.let {
            // When the load failed, the destination bitmap goes back to the pool before the
            // exception is thrown; with no exception the method returns without touching it.
            if (destination != null) {
                callback.put(destination)
            }
            throw it
        }
    }

}
