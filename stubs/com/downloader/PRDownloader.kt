// Stand-in for PRDownloader (com.mindorks.android:prdownloader), which no registry here serves.
// It downloads for real: an HTTP(S) GET with HttpURLConnection on a background thread, written to
// dirPath/fileName, with the start, progress, completion and error callbacks posted to the main
// thread as the library posts them. Pause, resume and its download database are not kept.
package com.downloader

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.downloader.request.DownloadRequestBuilder
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object PRDownloader {
    internal var config: PRDownloaderConfig = PRDownloaderConfig.newBuilder().build()
    internal val executor: ExecutorService = Executors.newCachedThreadPool()
    internal val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun initialize(context: Context, config: PRDownloaderConfig) {
        this.config = config
    }

    @JvmStatic
    fun download(url: String, dirPath: String, fileName: String) = DownloadRequestBuilder(url, dirPath, fileName)
}

class PRDownloaderConfig private constructor(val readTimeout: Int, val connectTimeout: Int, val isDatabaseEnabled: Boolean) {
    class Builder {
        private var readTimeout = 20000
        private var connectTimeout = 20000
        private var databaseEnabled = false
        fun setReadTimeout(ms: Int) = apply { readTimeout = ms }
        fun setConnectTimeout(ms: Int) = apply { connectTimeout = ms }
        fun setDatabaseEnabled(enabled: Boolean) = apply { databaseEnabled = enabled }
        fun build() = PRDownloaderConfig(readTimeout, connectTimeout, databaseEnabled)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class Progress(@JvmField val currentBytes: Long, @JvmField val totalBytes: Long)

class Error {
    var isServerError = false
    var isConnectionError = false
    var serverErrorMessage: String? = null
    var responseCode = 0
    var connectionException: Throwable? = null
}

interface OnDownloadListener {
    fun onDownloadComplete()
    fun onError(error: Error)
}

fun interface OnProgressListener {
    fun onProgress(progress: Progress)
}

fun interface OnStartOrResumeListener {
    fun onStartOrResume()
}

fun interface OnPauseListener {
    fun onPause()
}

fun interface OnCancelListener {
    fun onCancel()
}
