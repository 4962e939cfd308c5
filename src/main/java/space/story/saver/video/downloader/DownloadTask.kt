/*
 * Holds three untyped slots, source, payload and target, whose contents depend on the integer type
 * fixed by the constructor, and each method casts the slots according to that type. For types 0 to
 * 3, runDownload finishes a download: it scans the file, launches the save and takes one credit
 * from the owning screen. Other types scan a file and report 101 to an ActionHandler. The type 11
 * constructor prepares the slots read by measure, layoutContainer and collectFixedWidgets. Types
 * 8, 9 and 10 drive decodeBitmap and getImageType, and getSettings lazily caches a PickerSettings
 * in target.
 */
package space.story.saver.video.downloader

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.ParcelFileDescriptor
import callback.TaskCallback
import com.bumptech.glide.load.ImageHeaderParser.ImageType
import com.bumptech.glide.load.data.i
import com.sangcomz.fishbun.d_2
import utils.CommonUtils
import config.TaskConfig
import imageheader.ImageHeaderUtils
import layout.Measurer
import matching.MatchGroups
import measure.WidgetMeasure
import app.data.insert.DownloadedData
import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import scope.TaskScope
import settings.PickerSettings
import source.DataSource
import space.story.saver.video.downloader.fragment.ProfilePostsFragment
import space.story.saver.video.downloader.fragment.ReelsFragment
import space.story.saver.video.downloader.fragment.StoriesFragment
import space.story.saver.video.downloader.helperClasses.ActionHandler
import space.story.saver.video.downloader.helperClasses.MediaHelper
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream
import util.ByteBufferStream
import com.bumptech.glide.util.ByteBufferUtil
import com.bumptech.glide.util.Preconditions
import java.io.InputStream
import widgets.Widget
import widgets.WidgetContainer
import com.downloader.Error
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.Serializable
import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.regex.Matcher

class DownloadTask : TaskCallback {
    /**
     * Set once per constructor and never changed, so the branch every method takes is fixed for
     * the object's lifetime.
     */
    @JvmField
    val type: Int
    @JvmField
    var source: Any? = null
    @JvmField
    var payload: Any? = null
    @JvmField
    var target: Any? = null

    /**
     * Type 6 falls into the else branches of dispatchEvent and runDownload, so target must be an
     * ActionHandler before either runs.
     */
    constructor() {
        this.type = 6
    }

    /**
     * Types 0 to 3 drop the error silently, while any other type reports code 101 with false to
     * the ActionHandler held in target.
     */
    override fun dispatchEvent(d: Error) {
        when (this.type) {
            0, 1, 2, 3 -> {
                return
            }
            else -> {
                (target as ActionHandler).postResult(101, false)
                return
            }
        }
    }

    /**
     * Every branch rebuilds the saved file from source (the directory) plus a file name and passes
     * it to AppUtils.scanMediaFile before any screen-specific work.
     */
    override fun runDownload() {
        when (this.type) {
            0 -> {
                val downloadDir = source as String
                val data = payload as DownloadedData
                val fileName = data.mediaSaved
                val file = File(downloadDir, fileName)
                AppUtils.scanMediaFile(file)
                MediaHelper.launchSave((target as AllHighliteActivity), data)
                // Exceptions in this block are discarded, so launchSave has already run even if
                // the id removal, credit write or header update fails.
                try {
                    (target as AllHighliteActivity).downloadingIds.remove(data.postId)
                    val sharedPrefs = (target as AllHighliteActivity).sharedPreferences
                    // Reads the stored credits, defaulting to 12 when the key is absent, and
                    // writes one less. With no key, 11 is stored. apply updates the in-memory
                    // value at once, so the getInt just below already reads 11.
                    sharedPrefs.edit()
                        .putInt("downloadCredits", sharedPrefs.getInt("downloadCredits", 12) - 1)
                        .apply()
                    (target as AllHighliteActivity).binding.header.creditsText
                        .text = (target as AllHighliteActivity)
                        .getString(R.string.remaining_credits,
                            (target as AllHighliteActivity)
                                .sharedPreferences
                                .getInt("downloadCredits", 12).toString())
                } catch (e: Exception) {}
                return
            }
            1 -> {
                val downloadDir = source as String
                val data = payload as DownloadedData
                val fileName = data.mediaSaved
                val file = File(downloadDir, fileName)
                AppUtils.scanMediaFile(file)
                (target as ProfilePostsFragment)
                // Types 1 to 3 pass the application instance from CommonUtils to launchSave rather
                // than the fragment, unlike type 0, which passes the activity.
                MediaHelper.launchSave(CommonUtils.appInstance, data)
                try {
                    (target as ProfilePostsFragment).pendingNames.remove(data.postId)
                    val sharedPrefs = (target as ProfilePostsFragment).sharedPreferences
                    sharedPrefs.edit()
                        .putInt("downloadCredits", sharedPrefs.getInt("downloadCredits", 12) - 1)
                        .apply()
                    (target as ProfilePostsFragment).binding.header.creditsText
                        .text = (target as ProfilePostsFragment)
                        .getString(R.string.remaining_credits,
                            (target as ProfilePostsFragment)
                                .sharedPreferences
                                .getInt("downloadCredits", 12).toString())
                } catch (e: Exception) {}
                return
            }
            2 -> {
                val downloadDir = source as String
                val data = payload as DownloadedData
                val fileName = data.mediaSaved
                val file = File(downloadDir, fileName)
                AppUtils.scanMediaFile(file)
                (target as ReelsFragment)
                MediaHelper.launchSave(CommonUtils.appInstance, data)
                try {
                    (target as ReelsFragment).downloadingIds.remove(data.postId)
                    val sharedPrefs = (target as ReelsFragment).sharedPreferences
                    sharedPrefs.edit()
                        .putInt("downloadCredits", sharedPrefs.getInt("downloadCredits", 12) - 1)
                        .apply()
                    (target as ReelsFragment).binding.header.creditsText
                        .text = (target as ReelsFragment)
                        .getString(R.string.remaining_credits,
                            (target as ReelsFragment)
                                .sharedPreferences
                                .getInt("downloadCredits", 12).toString())
                } catch (e: Exception) {}

                return
            }
            3 -> {
                val downloadDir = source as String
                val data = payload as DownloadedData
                val fileName = data.mediaSaved
                val file = File(downloadDir, fileName)
                AppUtils.scanMediaFile(file)
                (target as StoriesFragment)
                MediaHelper.launchSave(CommonUtils.appInstance, data)
                try {
                    (target as StoriesFragment).downloadingIds.remove(data.postId)
                    val sharedPrefs = (target as StoriesFragment).sharedPreferences
                    sharedPrefs.edit()
                        .putInt("downloadCredits", sharedPrefs.getInt("downloadCredits", 12) - 1)
                        .apply()
                    (target as StoriesFragment).binding.header.creditsText
                        .text = (target as StoriesFragment)
                        .getString(R.string.remaining_credits,
                            (target as StoriesFragment)
                                .sharedPreferences
                                .getInt("downloadCredits", 12).toString())
                } catch (e: Exception) {}

                return            }
            else -> {
                // Here payload is a plain file name String rather than DownloadedData, and success
                // is reported as 101 with true, the counterpart of dispatchEvent's false.
                val downloadDir = source as String
                val fileName = payload as String
                val file = File(downloadDir, fileName)
                AppUtils.scanMediaFile(file)
                (target as ActionHandler).postResult(101, true)
                return
            }
        }
    }

    private fun reportProgress(d: Error) {
    }

    private fun reportFailure(d: Error) {
    }

    private fun reportSuccess(d: Error) {
    }

    private fun reportCancel(d: Error) {
    }

    private fun resetState() {
    }

    private fun releaseResources() {
    }

    /**
     * SaveSelectedPostsJob uses this form with a directory String as source, DownloadedData as
     * payload, the activity as target and type 0.
     */
    constructor(source: Comparable<*>, payload: Serializable, target: Any, type: Int) {
        this.type = type
        this.source = source
        this.payload = payload
        this.target = target
    }

    /**
     * Fills the single WidgetMeasure kept in payload from the child's behaviors and size, lets the
     * Measurer compute, and copies the results back onto the child. The instance is reused, so
     * each call overwrites what the previous call left.
     */
    fun measure(maxConstraint: Int, measureRequests: Measurer, childWidget: Widget): Boolean {
        val dependency = this.payload as WidgetMeasure
        val behaviors = childWidget.dimensionBehaviors
        val defaults = childWidget.matchConstraintDefaults
        dependency.horizontalBehavior = behaviors[0]
        dependency.verticalBehavior = behaviors[1]
        dependency.horizontalDimension = childWidget.getWidth()
        dependency.verticalDimension = childWidget.getHeight()
        dependency.needsSolverPass = false
        dependency.measureStrategy = maxConstraint
        // Worked example: with horizontal behavior 3, dimensionRatio 1.5 and defaults[0] equal to
        // 4, the behavior sent to the measurer becomes 1. With a ratio of 0, it stays 3 whatever
        // the default is.
        val isHorizontalMatchConstraint = dependency.horizontalBehavior == 3
        val isVerticalMatchConstraint = dependency.verticalBehavior == 3
        val hasHorizontalAspectRatio = isHorizontalMatchConstraint && childWidget.dimensionRatio > 0.0f
        val hasVerticalAspectRatio = isVerticalMatchConstraint && childWidget.dimensionRatio > 0.0f
        if (hasHorizontalAspectRatio && defaults[0] == 4) {
            dependency.horizontalBehavior = 1
        }

        if (hasVerticalAspectRatio && defaults[1] == 4) {
            dependency.verticalBehavior = 1
        }

        // The measurer is expected to fill measuredWidth, measuredHeight, measuredHasBaseline and
        // measuredBaseline, and may set needsSolverPass.
        measureRequests.measure(childWidget, dependency)

        childWidget.setWidth(dependency.measuredWidth)
        childWidget.setHeight(dependency.measuredHeight)
        childWidget.hasBaseline = dependency.measuredHasBaseline
        childWidget.setBaselineDistance(dependency.measuredBaseline)
        // measureStrategy goes back to 0 so a stale value is not carried into the next call, and
        // the returned flag tells the caller whether the measurer asked for another pass.
        dependency.measureStrategy = 0
        return dependency.needsSolverPass
    }

    /**
     * The container's minWidth and minHeight are held aside and zeroed while width and height are
     * set, then restored clamped at zero, e.g. -5 becomes 0. The optimization level is applied to
     * the container stored in target, which need not be the container argument.
     */
    fun layoutContainer(container: WidgetContainer, padding: Int, widthSpec: Int, heightSpec: Int) {
        var paddingLeft = container.minWidth
        var paddingRight = container.minHeight
        container.minWidth = 0
        container.minHeight = 0
        container.setWidth(widthSpec)
        container.setHeight(heightSpec)
        if (paddingLeft < 0) {
            paddingLeft = 0
        }

        if (paddingRight < 0) {
            paddingRight = 0
        }

        container.minWidth = paddingLeft
        container.minHeight = paddingRight
        val rootContainer = this.target as WidgetContainer
        rootContainer.optimizationLevel = padding
        rootContainer.updateHierarchy()
    }


    /**
     * Rebuilds the list in source from scratch. Only children whose width or height behavior code
     * is 3 are kept. For children with behaviors [1,3] and [1,1], the list ends up holding just
     * the first.
     */
    fun collectFixedWidgets(constraintLayout: WidgetContainer) {
        @Suppress("UNCHECKED_CAST")
        val fixedWidgets = this.source as ArrayList<Widget>
        fixedWidgets.clear()

        val widgetCount = constraintLayout.children.size
        for (index in 0 until widgetCount) {
            val child = constraintLayout.children[index]
            val widthBehavior = child.dimensionBehaviors[0]
            val heightBehavior = child.dimensionBehaviors[1]

            if (widthBehavior == 3 || heightBehavior == 3) {
                fixedWidgets.add(child)
            }
        }

        // Flagging the dependency graph forces it to be rebuilt on the next layout, since the
        // collected set may have changed.
        constraintLayout.dependencyGraph.needsRebuild = true
    }

    /**
     * Type 7 keeps the matcher in source and a MatchGroups bound to this task in payload, and
     * target stays null.
     */
    constructor(matcher: Matcher, input: CharSequence) {
        this.type = 7
        this.source = matcher
        this.payload = MatchGroups(this)
    }

    /**
     * Type 11 sets up the empty widget list, the reusable WidgetMeasure and the root container
     * read by the three layout methods.
     */
    constructor(container: WidgetContainer) {
        this.type = 11
        this.source = ArrayList<Widget>()
        this.payload = WidgetMeasure()
        this.target = container
    }

    /**
     * Type 5 keeps the data source and config, and target remains null.
     */
    constructor(source: DataSource, scope: TaskScope, config: TaskConfig) {
        this.type = 5
        this.source = source
        this.payload = config
    }

    /**
     * Both checks throw before any slot is written when pool or parsers is null. For type 9 the
     * pool sits in payload, the parsers in target, and source holds the value built from the
     * stream and pool.
     */
    constructor(stream: InputStream, parsers: ArrayList<ImageHeaderParser>, pool: ArrayPool) {
        this.type = 9
        Preconditions.checkNotNull(pool, "Argument must not be null")
        this.payload = pool
        Preconditions.checkNotNull(parsers, "Argument must not be null")
        this.target = parsers
        this.source = i(stream, pool)
    }

    /**
     * Type 10 arranges the slots differently from type 9: pool in source, parsers in payload and
     * the descriptor-derived value in target, which is why getImageType reads different slots per
     * type.
     */
    constructor(descriptor: ParcelFileDescriptor, parsers: ArrayList<ImageHeaderParser>, pool: ArrayPool) {
        this.type = 10
        Preconditions.checkNotNull(pool, "Argument must not be null")
        this.source = pool
        Preconditions.checkNotNull(parsers, "Argument must not be null")
        this.payload = parsers
        this.target = i(descriptor)
    }

    /**
     * Type 8 decodes a rewound ByteBuffer held in source, and type 9 decodes the buffered stream
     * from source. Every other type, including 10, decodes from the file descriptor reached
     * through target.
     */
    fun decodeBitmap(options: BitmapFactory.Options?): Bitmap? {
        return if (this.type != 8) {
            if (this.type != 9) {
                BitmapFactory.decodeFileDescriptor((this.target as i).e().fileDescriptor, null, options)
            } else {
                val stream = (this.source as i).b as RecyclableBufferedInputStream
                // Resetting returns the stream to its marked position, so bytes already consumed
                // by header sniffing are read again by the decoder.
                stream.reset()
                BitmapFactory.decodeStream(stream, null, options)
            }
        } else {
            val source = this.source as ByteBuffer
            val buffer = ByteBufferUtil.rewind(source)
            BitmapFactory.decodeStream(ByteBufferStream(buffer), null, options)
        }
    }

    /**
     * The first call builds the settings and stores them in target, and later calls return that
     * same instance. If target holds something other than a PickerSettings, the cast throws.
     */
    fun getSettings(): PickerSettings {
        var settings = this.target as PickerSettings?
        if (settings == null) {
            settings = PickerSettings(d_2.m, d_2.n, d_2.k, d_2.l, d_2.t, d_2.h, d_2.i_2, d_2.p, d_2.c, d_2.w)
            this.target = settings
        }

        return settings
    }

    @Suppress("UNCHECKED_CAST")
    @Throws(IOException::class)
    fun getImageType(): ImageType {
        // The order of the type checks matches decodeBitmap: type 8 is the buffer path, type 9 the
        // stream path and anything else the descriptor path.
        if (this.type != 8) {
            if (this.type != 9) {
                val imageTypeList = this.payload as List<ImageHeaderParser>
                val parcelFileDescriptor = this.target as i
                val byteArrayPool = this.source as ArrayPool
                val parsers = imageTypeList.iterator()

                // Each parser gets a fresh buffered stream over a new FileInputStream, so every
                // parser starts at the beginning of the file. The first result other than UNKNOWN
                // wins, and an empty list or all-UNKNOWN answers fall through to UNKNOWN.
                while (parsers.hasNext()) {
                    val parser = parsers.next()
                    var wVar: RecyclableBufferedInputStream? = null

                    try {
                        val stream = RecyclableBufferedInputStream(FileInputStream(parcelFileDescriptor.e().fileDescriptor), byteArrayPool)
                        wVar = stream
                        val imageType = parser.getType(stream)
                        if (imageType != ImageType.UNKNOWN) {
                            return imageType
                        }
                    } finally {
                        wVar?.release()
                        parcelFileDescriptor.e()
                    }
                }

                return ImageType.UNKNOWN
            } else {
                val imageTypeList = this.target as List<ImageHeaderParser>
                val byteArrayPool = this.payload as ArrayPool
                val inputStreamFactory = this.source as i
                val stream = inputStreamFactory.b as RecyclableBufferedInputStream
                // Reset first so the header utilities see the stream from its mark rather than
                // from wherever a previous read stopped.
                stream.reset()
                return ImageHeaderUtils.getTypeFromStream(imageTypeList, stream, byteArrayPool)
            }
        } else {
            val parsers = this.payload as List<ImageHeaderParser>
            val buffer = this.source as ByteBuffer
            // Rewinding moves the buffer's position back to zero, so repeated calls read the same
            // header bytes.
            val imageReader = ByteBufferUtil.rewind(buffer)
            return ImageHeaderUtils.getTypeFromBuffer(parsers, imageReader)
        }
    }

}
