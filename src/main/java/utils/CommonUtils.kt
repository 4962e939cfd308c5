/*
 * Gathers unrelated helpers in one object, each marked @JvmStatic so Java callers can use them as
 * static methods. They cover string formatting of arrays and bytes, task submission, resource
 * closing, unit and theme lookups, TLS session and HTTP status-line parsing, and locating a ZIP
 * end-of-central-directory record. No state is held here; the three properties read static fields
 * of MyApplication on each access. The parsing helpers report malformed input by throwing, while
 * the lookup helpers return null or -1.
 */
package utils

import android.content.Context
import android.content.SharedPreferences
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.media.MediaDrm
import android.media.MediaMetadataRetriever
import android.util.Pair
import android.util.TypedValue
import androidx.appcompat.widget.G0_2
import androidx.datastore.preferences.protobuf.j_2
import closeables.CloseableResource
import com.google.android.exoplayer2.b_2
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.crypto.tink.shaded.protobuf.a0_2
import http.CipherSuiteSpec
import http.HandshakeInfo
import http.TlsVersions
import httputil.CertificateUtils
import java.io.IOException
import java.io.RandomAccessFile
import java.net.ProtocolException
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLSession
import okhttp3.Protocol
import runnables.TaskCallable
import space.story.saver.video.downloader.MyApplication
import space.story.saver.video.downloader.helperClasses.AppSettings
import statusline.StatusLineData
import tasks.TaskExecutors

object CommonUtils
{
    // Formats max elements of array starting at index min, so min is an offset and max a count:
    // for [a, b, c, d] with min 1 and max 2 the result is "[b, c]". An element that is the
    // collection itself prints as "(this Collection)", which avoids recursing into its own
    // toString. The builder is presized to about three characters per element plus the brackets.
    @JvmStatic
    fun collectionToString(array: Array<*>, min: Int, max: Int, thisCollection: Collection<*>): String {
        val result = StringBuilder(max * 3 + 2)
        result.append('[')
        for (i in 0 until max) {
            if (i > 0) {
                result.append(", ")
            }
            val e = array[min + i]
            if (e === thisCollection) {
                result.append("(this Collection)")
            } else {
                result.append(e)
            }
        }
        result.append(']')
        return result.toString()
    }

    // Runs task on the shared executor and returns the Task of a fresh TaskCompletionSource. If
    // execute itself throws, for example on rejection, that exception is stored in the Task
    // instead of reaching the caller, so failures always arrive through the returned Task.
    @JvmStatic
    fun submitTask(task: Callable<*>): Task<Any?> {
        var executor = TaskExecutors.shared.executor
        val taskCompletionSource = TaskCompletionSource<Any?>()
        try {
            executor.execute(TaskCallable(taskCompletionSource, 8, task))
        } catch (e: Exception) {
            taskCompletionSource.setException(e)
        }
        return taskCompletionSource.task
    }

    // Closes resource according to its runtime type and does nothing for null. The checks run in
    // order, so a type that is also AutoCloseable takes the close() path before the
    // ExecutorService branch is tried. A type matching no branch throws IllegalArgumentException.
    @JvmStatic
    fun closeQuietly(resource: CloseableResource?, e: Throwable?) {
        if (null == resource) {
            return
        }
        // With a pending error e, the resource goes to b_2.w, and any throwable from that call is
        // passed with e to a0_2.b rather than thrown.
        if (e != null) {
            try {
                b_2.w(resource)
            } catch (t: Throwable) {
                a0_2.b(e, t)
            }
        } else if (resource is AutoCloseable) {
            resource.close()
        } else if (resource is ExecutorService) {
            val executorService = resource
            // The common pool is never shut down here.
            if (executorService !== ForkJoinPool.commonPool()) {
                var terminated = executorService.isTerminated
                if (!terminated) {
                    var interrupted = false
                    executorService.shutdown()
                    // Waits in one-day slices until termination. The first interrupt escalates to
                    // shutdownNow, but waiting continues after that.
                    while (!terminated) {
                        try {
                            terminated = executorService.awaitTermination(1L, TimeUnit.DAYS)
                        } catch (ignored: InterruptedException) {
                            if (!interrupted) {
                                executorService.shutdownNow()
                                interrupted = true
                            }
                        }
                    }
                    // Restores the interrupt flag that the catch block swallowed.
                    if (interrupted) {
                        Thread.currentThread().interrupt()
                    }
                }
            }
        } else if (resource is TypedArray) {
            resource.recycle()
        } else if (resource is MediaMetadataRetriever) {
            resource.release()
        } else if (resource is MediaDrm) {
            resource.release()
        } else {
            throw IllegalArgumentException()
        }
    }

    // The float result is truncated, not rounded: at density 2.625, 10 dp gives 26.25 and so 26
    // px.
    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            context.resources.displayMetrics
        )
            .toInt()
    }

    // Escapes each byte in C style. Named control characters, quotes and backslash get
    // two-character escapes, and printable ASCII 32..126 is copied unchanged.
    @JvmStatic
    fun escapeBytes(bytes: j_2): String {
        val info = StringBuilder(bytes.size())
        for (i in 0 until bytes.size()) {
            val b: Int = bytes.c(i).toInt()
            when (b) {
                7 -> info.append("\\a")
                8 -> info.append("\\b")
                9 -> info.append("\\t")
                10 -> info.append("\\n")
                11 -> info.append("\\v")
                12 -> info.append("\\f")
                13 -> info.append("\\r")
                34 -> info.append("\\\"")
                39 -> info.append("\\\'")
                92 -> info.append("\\\\")
                else -> if ((b >= 32) && (b <= 126)) {
                    info.append(b.toChar())
                } else {
                    // Three-digit octal escape for non-printable bytes
                    info.append('\\')
                    // Builds three octal digits from bits 7-6, 5-3 and 2-0, adding 48 for '0'.
                    // Bits 0xC8 give \310 and 0 gives \000; the masks make this work for negative
                    // bytes too.
                    info.append(((b ushr 6 and 0x3) + 48).toChar())
                    info.append(((b ushr 3 and 0x7) + 48).toChar())
                    info.append(((b and 0x7) + 48).toChar())
                }
            }
        }
        return info.toString()
    }

    @JvmStatic
    @Throws(IOException::class)
    fun parseHandshake(sslSocketSession: SSLSession): HandshakeInfo {
        // A null suite is treated as an illegal state, but a NULL suite means no usable handshake,
        // so it surfaces as an IOException.
        val cipherSuite = sslSocketSession.getCipherSuite()
            ?: throw IllegalStateException("cipherSuite == null")
        if ((("SSL_NULL_WITH_NULL_NULL" == cipherSuite) || ("TLS_NULL_WITH_NULL_NULL" == cipherSuite))) {
            throw IOException("cipherSuite == $cipherSuite")
        }
        val cipherSuite1 = CipherSuiteSpec.factory.fromJavaName(cipherSuite)
        val tlsVersionString = sslSocketSession.getProtocol()
            ?: throw IllegalStateException("tlsVersion == null")
        if ("NONE" == tlsVersionString) {
            throw IOException("tlsVersion == NONE")
        }
        val tlsVersion = TlsVersions.fromJavaName(tlsVersionString)
        // An unverified peer yields an empty list instead of an error. The list is computed now
        // and the lambda only returns it.
        val peerCertificates = try {
            CertificateUtils.toImmutableList(sslSocketSession.getPeerCertificates())
        } catch (ignore: SSLPeerUnverifiedException) {
            emptyList()
        }
        val localCertificates = CertificateUtils.toImmutableList(sslSocketSession.getLocalCertificates())
        return HandshakeInfo(
            tlsVersion,
            cipherSuite1,
            localCertificates,
            { peerCertificates }
        )
    }

    @JvmStatic
    fun getDrawableCompat(context: Context, resId: Int): Drawable? {
        return G0_2.b()
            .c(context, resId)
    }

    // These getters read MyApplication's static fields on every access, so nothing is cached here.
    @JvmStatic
    val appInstance: MyApplication
        get() = MyApplication.mInstance
    @JvmStatic
    val preferences: SharedPreferences
        get() = MyApplication.sharedPreferences
    @JvmStatic
    val updateModel: core.UpdateModel
        get() = MyApplication.updateModel

    // True for any byte outside the UTF-8 continuation range 0x80..0xBF
    @JvmStatic
    fun isContinuationByte(b: Byte): Boolean {
        return b > -65
    }

    // Accepts three forms. "ICY 200 OK" maps to HTTP/1.0 with the code at index 4, "SOURCETABLE
    // 200 OK" maps to HTTP/1.1 with the code at 12, and "HTTP/1.x NNN reason" takes x from index 7
    // and needs a space at index 8.
    @JvmStatic
    @Throws(ProtocolException::class)
    fun parseStatusLine(statusLine: String): StatusLineData {
        var codeStart: Int
        var protocol: Protocol
        val isIceCast = statusLine.startsWith("ICY ")
        codeStart = if (isIceCast) {
            protocol = Protocol.HTTP_1_0
            4
        } else if (statusLine.startsWith("SOURCETABLE ")) {
            protocol = Protocol.HTTP_1_1
            12
        } else {
            if (!statusLine.startsWith("HTTP/1.")) {
                throw ProtocolException("Unexpected status line: $statusLine")
            }
            if ((statusLine.length < 9) || (statusLine.get(8) != ' ')) {
                throw ProtocolException("Unexpected status line: $statusLine")
            }
            val httpMinorVersion = statusLine.get(7) - '0'
            protocol = if (httpMinorVersion == 0) {
                Protocol.HTTP_1_0
            } else if (httpMinorVersion == 1) {
                Protocol.HTTP_1_1
            } else {
                throw ProtocolException("Unexpected status line: $statusLine")
            }
            9
        }
        // Needs exactly three characters for the code. "HTTP/1.1 404 Not Found" yields 404, and
        // the message starts after the space, giving "Not Found".
        if (statusLine.length < (codeStart + 3)) {
            throw ProtocolException("Unexpected status line: $statusLine")
        }
        val code: Int? = statusLine.substring(codeStart, codeStart + 3).toIntOrNull()
        if (code == null) throw ProtocolException("Unexpected status line: $statusLine")
        val message: String
        if (statusLine.length <= codeStart + 3) { // no reason phrase, like "HTTP/1.0 200"
            message = ""
        } else if (statusLine.get(codeStart + 3) != ' ') {
            throw ProtocolException("Unexpected status line: $statusLine")
        } else message = statusLine.substring(codeStart + 4)

        return StatusLineData(
            protocol,
            code,
            message,
            3
        )
    }

    // Clears the half-open range from until to; equal bounds change nothing.
    @JvmStatic
    fun Array<Any?>.fillNulls(from: Int, to: Int) {
        for (i in from until to) this[i] = null
    }

    // Looks the attribute up by name in the app's own package and returns -1 if there is no theme
    // or no such attribute. If resolution fails, data keeps its default of 0.
    @JvmStatic
    fun Context.resolveThemeAttr(attrRes: String?): Int {
        val theme = this.getTheme() ?: return -1
        val outValue = TypedValue()
        val attrId = this.getResources()
            .getIdentifier(attrRes, "attr", this.getPackageName())
        if (attrId == 0) return -1
        theme.resolveAttribute(attrId, outValue, true)
        return outValue.data
    }

    // Returns the record as a little-endian buffer paired with its absolute file offset, or null
    // if the file is under 22 bytes or no record matches.
    @JvmStatic
    @Throws(IOException::class)
    fun findEndOfCentralDirectory(
        jar: RandomAccessFile,
        commentSize: Int
    ): Pair<ByteBuffer, Long>? {
        val fileSize = jar.length()
        if (fileSize < 22) {
            return null // Not a zip archive
        }

        // Read the minimal record size plus up to commentSize bytes of trailing comment
        val endSig = ByteBuffer.allocate(22 + Math.min(commentSize.toLong(), fileSize - 22).toInt())
        endSig.order(ByteOrder.LITTLE_ENDIAN)
        val endSigAsPos = fileSize - endSig.capacity()
        jar.seek(endSigAsPos)
        jar.readFully(endSig.array(), endSig.arrayOffset(), endSig.capacity())
        checkLittleEndian(endSig)
        if (endSig.capacity() >= 22) {
            // Scan backwards for the end of central directory signature whose
            // comment length field matches the bytes that follow it.
            val eocdIndex = endSig.capacity() - 22
            val maxCommentSize = Math.min(eocdIndex, 65535)
            // Here i is the assumed comment length. A signature found at eocdIndex - i counts only
            // if its length field at offset 20 equals i, which rejects signature bytes that happen
            // to appear inside the comment.
            for (i in 0..maxCommentSize) {
                val eocd = eocdIndex - i
                if (endSig.getInt(eocd) == 0x6054b50) {
                    if ((endSig.getShort(eocd + 20).toInt() and 0xffff) == i) {
                        (endSig as Buffer).position(eocd)
                        // The slice starts at the record but has big-endian order by default, so
                        // the order is set again.
                        val eocdBuffer = endSig.slice()
                        eocdBuffer.order(ByteOrder.LITTLE_ENDIAN)
                        return Pair.create(
                            eocdBuffer,
                            endSigAsPos + eocd
                        )
                    }
                }
            }
        }
        return null // No end of central directory record found
    }

    // Throws IllegalArgumentException unless the buffer is in little-endian order.
    @JvmStatic
    fun checkLittleEndian(buffer: ByteBuffer) {
        if (buffer.order() !== ByteOrder.LITTLE_ENDIAN) {
            throw IllegalArgumentException("ByteBuffer byte order must be little endian")
        }
    }
}
