/*
 * Holds stateless helpers: names for int codes, small integer sums, string builders, logging
 * wrappers, an activity launcher and a release routine for closeable resources. Most helpers build
 * a string by appending their arguments in the order given, and the int argument is often only an
 * initial StringBuilder capacity. v and w share the same release logic: they close, shut down,
 * recycle or release depending on the runtime type of the argument. No helper keeps state between
 * calls.
 */
package com.google.android.exoplayer2

import android.content.Context
import android.content.Intent
import android.content.res.TypedArray
import android.media.MediaDrm
import android.media.MediaMetadataRetriever
import android.util.Log
import closeables.CloseableResource
import com.google.android.gms.internal.measurement.g2_2
import com.huawei.hms.support.log.HMSLog
import util.Diagnostics
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.TimeUnit

object b_2 {
    @JvmStatic
    fun B(value: Int): String {
        return when (value) {
            1 -> "INITIALIZE"
            2 -> "RESOURCE_CACHE"
            3 -> "DATA_CACHE"
            4 -> "SOURCE"
            5 -> "ENCODE"
            6 -> "FINISHED"
            else -> "null"
        }
    }

    @JvmStatic
    fun A(tokenType: Int): String {
        return when (tokenType) {
            1 -> "Doctype"
            2 -> "StartTag"
            3 -> "EndTag"
            4 -> "Comment"
            5 -> "Character"
            6 -> "XmlDecl"
            7 -> "EOF"
            else -> "null"
        }
    }

    @JvmStatic
    fun x(intVal: Int, intVal1: Int, intVal2: Int): Int {
        val hash: Int
        hash = (intVal.hashCode() + intVal1) * intVal2
        return hash
    }

    @JvmStatic
    fun a(a: Int, b: Int, c: Int): Int {
        val sum = g2_2.P(a)
        return sum + b + c
    }

    @JvmStatic
    fun b(a: Int, b: Int, c: Int, d: Int): Int {
        val sum = g2_2.P(a)
        return sum + b + c + d
    }

    @JvmStatic
    fun c(base: Int, str2: String?): Int {
        return str2.toString().length + base
    }

    @JvmStatic
    fun d(position: Int, list: ArrayList<*>): Any? {
        return list.get(list.size - position)
    }

    @JvmStatic
    fun e(totalLength: Int, index: Int, prefix: String?): String {
        return java.lang.StringBuilder(totalLength).apply {
            append(prefix)
            append(index)
        }.toString()
    }

    @JvmStatic
    fun f(numberToPrepend: Int, baseString: String?): String {
        // The number is appended after baseString, so f(7, "v") returns "v7".
        return java.lang.StringBuilder(baseString).apply {
            append(numberToPrepend)
        }.toString()
    }

    @JvmStatic
    fun k(part1: String?, capacity: Int, part2: String?, part3: String?): String {
        return java.lang.StringBuilder(capacity).apply {
            append(part1)
            append(part2)
            append(part3)
        }.toString()
    }

    @JvmStatic
    fun i(longValue: Long, baseString: String?): String {
        return java.lang.StringBuilder(baseString).apply {
            append(longValue)
        }.toString()
    }

    @JvmStatic
    fun j(baseString: String?, number: Int, suffix: String?): String {
        return java.lang.StringBuilder(baseString).apply {
            append(number)
            append(suffix)
        }.toString()
    }

    @JvmStatic
    fun g(repeatTimes: Int, suffix: String?, prefix: String?): String {
        return java.lang.StringBuilder(repeatTimes).apply {
            append(suffix)
            append(prefix)
        }.toString()
    }

    @JvmStatic
    fun h(length: Int, str1: String?, str2: String?, str3: String?, str4: String?): String {
        return java.lang.StringBuilder(length).apply {
            append(str1)
            append(str2)
            append(str3)
            append(str4)
        }.toString()
    }

    @JvmStatic
    fun o(length: Int, str1: String?, str2: String?, str3: String?, str4: String?): java.lang.StringBuilder {
        return java.lang.StringBuilder(length).apply {
            append(str1)
            append(str2)
            append(str3)
            append(str4)
        }
    }

    @JvmStatic
    fun l(str1: String?, str2: String?): String {
        // Kotlin string concatenation writes a null operand as "null", so l(null, "x") returns
        // "nullx".
        return str1 + str2
    }

    @JvmStatic
    fun m(str1: String?, str2: String?, str3: String?): String {
        return str1 + str2 + str3
    }

    @JvmStatic
    fun q(str1: String?, str2: String?, str3: String?): java.lang.StringBuilder {
        return java.lang.StringBuilder(str1).apply {
            append(str2)
            append(str3)
        }
    }

    @JvmStatic
    fun n(str1: String?, str2: String?, str3: String?, str4: String?, str5: String?): String {
        return java.lang.StringBuilder(str1).apply {
            append(str2)
            append(str3)
            append(str4)
            append(str5)
        }.toString()
    }

    @JvmStatic
    fun p(lengthNanos: Long, prefix: String?, suffix: String?): java.lang.StringBuilder {
        return java.lang.StringBuilder(prefix).apply {
            append(lengthNanos)
            append(suffix)
        }
    }

    // Raises Kotlin's "parameter is null" exception for fieldName when attr is 0.
    @JvmStatic
    fun r(attr: Int, fieldName: String?) {
        // A nonzero attr returns without any effect.
        if (attr == 0) kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, fieldName)
    }

    @JvmStatic
    fun s(maxAlpha: Int, debugTAG: String?, TAG: String?) {
        // The message is debugTAG followed by the number, for example "alpha=" and 255 give
        // "alpha=255".
        Diagnostics.log(TAG, StringBuilder(debugTAG).append(maxAlpha).toString())
    }

    @JvmStatic
    fun t(originalValue: Int, map: HashMap<String, Int>, key1: String, key2: Int, key3: String) {
        map[key1] = originalValue
        map[key3] = key2
    }

    @JvmStatic
    fun u(context: Context, activityClass: Class<*>?, flags: Int) {
        val intent = Intent(context, activityClass)
        intent.flags = flags
        context.startActivity(intent)
    }

    @JvmStatic
    @Throws(Exception::class)
    fun v(closeable: AutoCloseable?) {
        when (closeable) {
            is AutoCloseable -> {
                closeable.close()
                return
            }
            is ExecutorService -> {
                val executor = closeable as ExecutorService
                // The shared ForkJoinPool common pool is left running, since other code in the
                // process may use it.
                if (executor === ForkJoinPool.commonPool()) {
                    // Do not close the common pool.
                    return
                } else if (!executor.isTerminated()) {
                    // After shutdown, it waits in one-day steps until the executor ends; the first
                    // interrupt escalates to shutdownNow, and waiting continues.
                    executor.shutdown()
                    var interrupted = false
                    while (true) {
                        try {
                            if (executor.awaitTermination(1, TimeUnit.DAYS)) break
                        } catch (e: InterruptedException) {
                            if (!interrupted) {
                                executor.shutdownNow()
                                interrupted = true
                            }
                        }
                    }
                    if (interrupted) {
                        // Restores the interrupt status swallowed while waiting, so callers can
                        // still see the interrupt.
                        Thread.currentThread().interrupt()
                    }
                }
            }
            is TypedArray -> {
                // TypedArray and the media objects are released through their own recycle or
                // release methods rather than close.
                closeable.recycle()
            }
            is MediaMetadataRetriever -> {
                closeable.release()
            }
            is MediaDrm -> {
                closeable.release()
            }
            else -> {
                throw IllegalArgumentException()
            }
        }
    }

    @JvmStatic
    @Throws(Exception::class)
    fun w(closeable: CloseableResource?) {
        // Binding to Any? lets each branch test the argument's runtime type rather than its
        // declared type.
        when (val target: Any? = closeable) {
            is AutoCloseable -> {
                target.close()
                return
            }
            is ExecutorService -> {
                val executor = target as ExecutorService
                if (executor === ForkJoinPool.commonPool()) {
                    // Do not close the common pool.
                    return
                } else if (!executor.isTerminated()) {
                    executor.shutdown()
                    var interrupted = false
                    while (true) {
                        try {
                            if (executor.awaitTermination(1, TimeUnit.DAYS)) break
                        } catch (e: InterruptedException) {
                            if (!interrupted) {
                                executor.shutdownNow()
                                interrupted = true
                            }
                        }
                    }
                    if (interrupted) {
                        Thread.currentThread().interrupt()
                    }
                }
            }
            is TypedArray -> {
                target.recycle()
            }
            is MediaMetadataRetriever -> {
                target.release()
            }
            is MediaDrm -> {
                target.release()
            }
            else -> {
                throw IllegalArgumentException()
            }
        }
    }

    @JvmStatic
    fun y(value: Int, message: String?, tag: String?) {
        HMSLog.i(tag, StringBuilder(message).append(value).toString())
    }

    @JvmStatic
    fun z(value: Int, message: String?, tag: String?) {
        Log.d(tag, StringBuilder(message).append(value).toString())
    }

}
