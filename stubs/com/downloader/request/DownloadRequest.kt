// Stand-in for PRDownloader's request classes (see com/downloader/PRDownloader.kt): the builder and
// the request that runs the HTTP download.
package com.downloader.request

import com.downloader.Error
import com.downloader.OnCancelListener
import com.downloader.OnDownloadListener
import com.downloader.OnPauseListener
import com.downloader.OnProgressListener
import com.downloader.OnStartOrResumeListener
import com.downloader.PRDownloader
import com.downloader.Progress
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.atomic.AtomicInteger

class DownloadRequestBuilder(private val url: String, private val dirPath: String, private val fileName: String) {
    private val headers = LinkedHashMap<String, String>()

    fun setHeader(name: String, value: String) = apply { headers[name] = value }

    fun build() = DownloadRequest(url, dirPath, fileName, headers)

    /** The name some callers use for [build]. */
    fun I() = build()
}

class DownloadRequest(val url: String, val dirPath: String, val fileName: String, private val headers: Map<String, String>) {
    var startListener: OnStartOrResumeListener? = null
    var pauseListener: OnPauseListener? = null
    var cancelListener: OnCancelListener? = null
    var progressListener: OnProgressListener? = null

    // The names other callers give the same listeners.
    var onStartOrResumeListener by ::startListener
    var onStartListener by ::startListener
    var onPauseListener by ::pauseListener
    var onProgressListener by ::progressListener

    var downloadId = 0
        private set

    fun start(listener: OnDownloadListener): Int {
        downloadId = ids.incrementAndGet()
        PRDownloader.executor.execute { run(listener) }
        return downloadId
    }

    private fun post(action: () -> Unit) {
        PRDownloader.mainHandler.post(action)
    }

    private fun run(listener: OnDownloadListener) {
        val config = PRDownloader.config
        post { startListener?.onStartOrResume() }
        val target = File(dirPath, fileName)
        val temp = File(dirPath, "$fileName.temp")
        try {
            var connection = URL(url).openConnection() as HttpURLConnection
            var redirects = 0
            while (true) {
                connection.connectTimeout = config.connectTimeout
                connection.readTimeout = config.readTimeout
                connection.instanceFollowRedirects = true
                headers.forEach { (k, v) -> connection.setRequestProperty(k, v) }
                val code = connection.responseCode
                if (code in 300..399 && redirects++ < 10) {
                    val location = connection.getHeaderField("Location") ?: break
                    connection.disconnect()
                    connection = URL(URL(url), location).openConnection() as HttpURLConnection
                    continue
                }
                break
            }
            val code = connection.responseCode
            if (code !in 200..299) {
                val error = Error().apply {
                    isServerError = true
                    responseCode = code
                    serverErrorMessage = connection.responseMessage
                }
                connection.disconnect()
                post { listener.onError(error) }
                return
            }
            val total = connection.contentLengthLong
            target.parentFile?.mkdirs()
            var current = 0L
            var lastPosted = 0L
            connection.inputStream.use { input ->
                temp.outputStream().use { output ->
                    val buffer = ByteArray(8192)
                    while (true) {
                        val n = input.read(buffer)
                        if (n < 0) break
                        output.write(buffer, 0, n)
                        current += n
                        val now = System.currentTimeMillis()
                        if (now - lastPosted >= 100 || current == total) {
                            lastPosted = now
                            val progress = Progress(current, if (total > 0) total else current)
                            post { progressListener?.onProgress(progress) }
                        }
                    }
                }
            }
            connection.disconnect()
            if (target.exists()) target.delete()
            if (!temp.renameTo(target)) throw java.io.IOException("rename failed: $target")
            post { listener.onDownloadComplete() }
        } catch (e: Exception) {
            temp.delete()
            val error = Error().apply {
                isConnectionError = true
                connectionException = e
            }
            post { listener.onError(error) }
        }
    }

    private companion object {
        val ids = AtomicInteger()
    }
}
