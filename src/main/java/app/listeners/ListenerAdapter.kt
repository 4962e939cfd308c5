/*
 * Routes many unrelated callbacks through one class. Each instance keeps a target object and an
 * integer type code, and every callback casts the target, and sometimes its argument, to the class
 * that code calls for before passing the work on. Several callbacks pick a branch by type, while
 * get, adjustSeekPosition and d use the target alone. Nothing checks the pair when it is built, so
 * a target that does not match the callback it serves fails with ClassCastException only when that
 * callback runs.
 */
package app.listeners

import activityresult.ActivityResultHandler
import android.app.Activity
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.activity.result.ActivityResult
import androidx.core.widget.NestedScrollView
import androidx.core.widget.f_2
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import callbacks.ResultCallback
import com.bumptech.glide.Glide
import com.downloader.OnProgressListener
import com.downloader.Progress
import com.github.ksoichiro.android.observablescrollview.ObservableWebView
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.extractor.FlacStreamMetadata
import completion.SuccessListener
import decoder.FrameCounters
import events.EventCallback
import kotlinx.coroutines.launch
import media.ListenerEvent
import media.MediaUtil
import org.apache.commons.lang3.Functions
import paths.PathResolver
import refresh.RefreshListener
import seek.TimestampConverter
import space.story.saver.video.downloader.AllHighliteActivity
import space.story.saver.video.downloader.AppUtils
import space.story.saver.video.downloader.MainActivityCallback
import space.story.saver.video.downloader.PermissionResultHandler
import space.story.saver.video.downloader.PrivacyPolicyActivity
import space.story.saver.video.downloader.SavedGalleryActivity
import space.story.saver.video.downloader.TransActivity
import space.story.saver.video.downloader.ViewStoryHighliteActivity
import space.story.saver.video.downloader.dpDownload.DpActivity
import space.story.saver.video.downloader.fragment.StoriesFragment
import space.story.saver.video.downloader.fragment.SuccessHandler
import space.story.saver.video.downloader.fragment.WebLoginFragment
import space.story.saver.video.downloader.helperClasses.ActionHandler
import space.story.saver.video.downloader.helperClasses.InstagramDownloader
import space.story.saver.video.downloader.imageeditor.ImageEditActivity
import space.story.saver.video.downloader.imageeditor.setCollageBitmapCoroutine
import space.story.saver.video.downloader.waSaver.SavedWAActivity
import space.story.saver.video.downloader.waSaver.ViewWAMediaActivity
import ui.ProgressRunnable

/** Dispatches each callback to its target according to [type]. */
class ListenerAdapter : ListenerEvent<Any?>, Functions.FailableSupplier<Any?, Throwable>, f_2,
    SuccessListener<Any?>, RefreshListener, ActivityResultHandler<Any?>, OnProgressListener, EventCallback,
    TimestampConverter {
    /**
     * The object every callback acts on. Its required class depends on both the type code and
     * which callback is invoked; for example, onProgress with type 15 needs a ProgressBar.
     */
    @JvmField
    val target: Any?

    @JvmField
    val type: Int

    constructor(
        source: ListenerEventSource,
        target: Any?,
        type: Int
    ) : this(target, type)

    constructor(target: Any?, type: Int) {
        this.target = target

        this.type = type
    }

    /**
     * Type 0 stores the event time on the listener, replacing any earlier one; every other type
     * folds a set of frame counters into the listener's totals.
     */
    override fun onEvent(listener: Any?) {
        when (type) {
            0 -> {
                val value = target as AnalyticsListener.EventTime
                (listener as PlaybackMetricsListener).pendingEvent = value
            }

            else -> {
                val counters = target as FrameCounters
                val metrics = listener as PlaybackMetricsListener
                // The totals are added to, not replaced, so they grow across calls: 3 dropped so
                // far plus a counter of 2 gives 5.
                metrics.droppedTotal += counters.droppedCount
                metrics.renderedTotal += counters.renderedCount
            }
        }
    }

    /**
     * Type 7 refreshes the privacy policy page and any other type refreshes the web login
     * fragment; in both, the spinner is stopped before the page reloads.
     */
    override fun refresh() {
        when (type) {
            7 -> {
                (target as PrivacyPolicyActivity).binding.apply {
                    (swipeRefresh as SwipeRefreshLayout).isRefreshing = false
                    (webView as WebView).reload()
                }

            }

            else -> {
                (target as WebLoginFragment).binding.apply {
                    (swipeRefresh as SwipeRefreshLayout).isRefreshing = false
                    (webView as ObservableWebView).reload()
                }
            }
        }
    }

    /**
     * Ignores type: runs the target's call and returns its value, letting any Throwable it raises
     * pass through to the caller.
     */
    override fun get(): Any? {
        return (target as Functions.FailableCallable<*, *>).call()
    }

    override fun onProgress(progress: Progress) {
        when (type) {
            10 -> {
                val activity = target as ViewStoryHighliteActivity
                // Multiplying before dividing stops the Long arithmetic from truncating early: 512
                // of 2048 bytes gives 51200 / 2048 = 25, whereas 512 / 2048 would already be 0.
                val percent = (progress.currentBytes * 100 / progress.totalBytes).toInt()
                // runOnUiThread makes the view update happen on the main thread, whatever thread
                // reported the progress.
                activity.runOnUiThread(ProgressRunnable(percent, 3, activity))
            }

            15 -> {
                val bar = target as ProgressBar
                val percent = (progress.currentBytes * 100 / progress.totalBytes).toInt()
                bar.progress = percent
                // The shared percentage text is updated only when it is set; the bar is updated
                // either way.
                InstagramDownloader.progressText?.text = "$percent%"
            }

            else -> {
                (target as ActionHandler).updateProgress(
                    (progress.currentBytes * 100 / progress.totalBytes).toInt(),
                    false
                )
            }
        }
    }

    /**
     * Only types 11, 13 and 17 read result, each as an ActivityResult; the other branches react to
     * the callback itself.
     */
    override fun onActivityResult(result: Any?) {
        when (type) {
            8 -> {
                val target = target as SavedGalleryActivity
                target.apply {
                    // The selection and action mode are reset before the saved files are reloaded;
                    // type 19 does the same for its own activity.
                    selectedItems.clear()
                    actionMode?.finish()
                    viewModel.loadSavedFiles()
                }
            }

            9 -> {
                val target = target as TransActivity
                target.apply {
                    // With the permission granted, the link is saved at once. Otherwise the
                    // settings dialog is shown, unless a rationale is due, in which case the
                    // explanation is shown and the permission asked again.
                    if (!AppUtils.hasMediaPermissions()) {
                        if (!shouldShowRequestPermissionRationale(AppUtils.requiredStoragePermissions.first())) {
                            AppUtils.showPermissionDialog(this, PermissionResultHandler(target, 1))
                        } else {
                            checkStoragePermission()
                        }
                    } else {
                        target.saveLinkAndStart()
                    }
                }
            }

            11 -> {
                val resultcall = result as ActivityResult
                (target as DpActivity).apply {
                    // Any result other than RESULT_OK leaves the activity as it is. On OK it
                    // relaunches itself with its own intent, with both transition overrides set to
                    // 0 so neither closing nor reopening animates.
                    if (resultcall.resultCode == Activity.RESULT_OK) {
                        finish()
                        overridePendingTransition(0, 0)
                        startActivity(intent)
                        overridePendingTransition(0, 0)
                    }
                }
            }

            13 -> {
                val resultcall = result as ActivityResult
                (target as StoriesFragment).apply {
                    if (resultcall.resultCode == Activity.RESULT_OK) {
                        // The restart happens only if the stored flag is true, and the flag is
                        // removed first, so a later OK result with no new login does not restart
                        // again.
                        val loggedIn = sharedPreferences.getBoolean("loggedin", false)
                        if (loggedIn) {
                            sharedPreferences.edit().remove("loggedin").apply()
                            requireActivity().finish()
                            requireActivity().overridePendingTransition(0, 0)
                            startActivity(requireActivity().intent)
                            requireActivity().overridePendingTransition(0, 0)
                        }
                    }
                }
            }

            17 -> {
                val data = result as ActivityResult
                (target as ImageEditActivity).apply {
                    if (data.resultCode == Activity.RESULT_OK) {
                        // Both non-null assertions throw if the result has no intent or the
                        // returned Uri cannot be resolved to a path.
                        val resultUri = data.data!!.getParcelableExtra<Uri>("output")
                        path = PathResolver(this, 3).getPath(resultUri)!!
                        // The chosen image is shown in the photo view first; then the blurred
                        // background is loaded and the collage bitmap rebuilt.
                        with(Glide.with(this).load(path)) {
                            into(binding.photoView)
                        }
                        loadBlurredBackground()

                        // Running in lifecycleScope cancels setCollageBitmapCoroutine if the
                        // activity is destroyed first.
                        lifecycleScope.launch {
                            setCollageBitmapCoroutine()
                        }
                    }
                }
            }

            19 -> {
                (target as SavedWAActivity).apply {
                    selectedItems.clear()
                    actionMode?.finish()
                    viewModel.loadFiles()
                }
            }

            else -> {
                // Follows the permission pattern of type 9, but the save in either path runs only
                // when both status and pendingView are set; if either is null, nothing happens.
                val target = target as ViewWAMediaActivity
                target.apply {
                    if (!AppUtils.hasMediaPermissions()) {
                        if (!shouldShowRequestPermissionRationale(AppUtils.requiredStoragePermissions.first())) {
                            AppUtils.showPermissionDialog(this, ResultCallback(this, 16))
                        } else {
                            status?.let { status ->
                                pendingView?.let { view ->
                                    checkPermissionAndSave(status, wasPlayingBeforePause, view)
                                }
                            }
                        }
                    } else {
                        status?.let { status ->
                            pendingView?.let { view ->
                                saveStatusToGallery(status, wasPlayingBeforePause, view)
                            }
                        }
                    }
                }
            }
        }
    }

    // Converts a time in microseconds to a sample index, clamped to the stream's range.
    override fun adjustSeekPosition(seekPos: Long): Long {
        // For example, 2,000,000 µs at 44,100 Hz gives 2,000,000 × 44,100 / 1,000,000 = 88,200. A
        // negative time gives 0, and a time past the end gives totalSamples - 1.
        val metadata = target as FlacStreamMetadata
        return MediaUtil.constrainValue(
            seekPos * metadata.sampleRate / 1000000L,
            0L,
            metadata.totalSamples - 1L
        )
    }

    /**
     * Fires on scroll. The largest scroll offset is the child's height minus the viewport's, so
     * with a 3000 px child in a 1000 px view the check below passes only at scrollY 2000.
     */
    override fun d(v: NestedScrollView, scrollY: Int) {
        (target as AllHighliteActivity).apply {
            // The next page of the full list loads only at the exact bottom, with a cursor, nothing
            // loading and the bar hidden, so repeated scroll events do not start duplicate loads.
            if (scrollY == v.getChildAt(0).measuredHeight - v.measuredHeight) {
                if (highliteId == "" && nextMaxId != "" && !loading &&
                    (binding.progressBar as ProgressBar).visibility == View.GONE
                ) {
                    // The empty first argument matches the empty highliteId required above, and
                    // nextMaxId is passed as the cursor.
                    fetchHighlights("", nextMaxId)
                }
            }
        }
    }

    /**
     * Types 5 and 6 hand the result to a MainActivityCallback; every other type passes it to a
     * SuccessHandler.
     */
    override fun onSuccess(result: Any?) {
        when (type) {
            5, 6 -> (target as MainActivityCallback).invoke(result)
            else -> (target as SuccessHandler).onResult(result)
        }
    }
}
