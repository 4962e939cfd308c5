/*
 * Serves two unrelated roles, chosen by the constructor. The twelve-argument constructor fills the
 * slots with a download's folder, file name, activity and post details, which onSuccess reads back
 * once the download finishes. The no-argument constructor fills them with corner treatments, sizes
 * and e_2 values, which getShapeAppearanceModel copies into an m_2. The separate shapeModel and
 * edgeTreatment pair is combined only by toShapeModel.
 */
package app.story.download

import android.view.View
import callback.TaskCallback
import com.google.android.material.shape.EdgeTreatment
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.shape.CornerTreatment
import com.downloader.Error
import com.google.android.material.shape.AbsoluteCornerSize
import com.google.android.material.shape.CornerSize
import com.google.android.material.shape.CutCornerTreatment
import app.story.download.e_2
import com.google.android.material.shape.RoundedCornerTreatment
import app.story.download.m_2
import o4.j_2
import space.story.saver.video.downloader.AppUtils
import space.story.saver.video.downloader.R
import space.story.saver.video.downloader.ShareClickListener2
import space.story.saver.video.downloader.ViewStoryHighliteActivity
import space.story.saver.video.downloader.helperClasses.ApiKeys
import space.story.saver.video.downloader.helperClasses.MediaHelper
import java.io.File

/**
 * Every field is Any? because two unrelated uses share it: onSuccess casts them to the activity
 * and Strings, and getShapeAppearanceModel casts them to CornerTreatment, CornerSize and e_2.
 */
class StoryDownloadTask : TaskCallback {
    /**
     * Order matters: the twelve-argument constructor stores its arguments into these slots in
     * declaration order, and onSuccess reads them back from the same positions.
     */
    @JvmField
    var topLeftEdge: Any? = null
    @JvmField
    var topRightEdge: Any? = null
    @JvmField
    var bottomLeftEdge: Any? = null
    @JvmField
    var bottomRightEdge: Any? = null
    @JvmField
    var topLeftCorner: Any? = null
    @JvmField
    var topRightCorner: Any? = null
    @JvmField
    var bottomLeftCorner: Any? = null
    @JvmField
    var bottomRightCorner: Any? = null
    @JvmField
    var topLeftCornerType: Any? = null
    @JvmField
    var topRightCornerType: Any? = null
    @JvmField
    var bottomLeftCornerType: Any? = null
    @JvmField
    var bottomRightCornerType: Any? = null

    /**
     * A failed download spends no credit and leaves the screen unchanged.
     */
    override fun onError(error: Error) {}

    override fun onSuccess() {
        // Only instances from the twelve-argument constructor may reach this method; the activity
        // and path casts run outside the try, so a wrong type escapes as ClassCastException.
        val activity: ViewStoryHighliteActivity = this.bottomLeftEdge as ViewStoryHighliteActivity
        val file: File = AppUtils.downloadDirectory
        val folderPath: String = this.topLeftEdge as String
        val fileName: String = this.topRightEdge as String
        // The scan runs before the try, so it still happens if saving or a UI step throws.
        AppUtils.scanMediaFile(File(folderPath, fileName))
        try {
            val apiKey = ApiKeys.apiKey
            // Passes the nine post strings in the order they were stored, then the file name.
            MediaHelper.savePost(
                activity,
                this.bottomRightEdge as String,
                this.topLeftCorner as String,
                this.topRightCorner as String,
                this.bottomLeftCorner as String,
                this.bottomRightCorner as String,
                this.topLeftCornerType as String,
                this.topRightCornerType as String,
                this.bottomLeftCornerType as String,
                this.bottomRightCornerType as String,
                fileName
            )
            val sharedPreferences = activity.sharedPreferences
            val edit = sharedPreferences.edit()
            // Spends one credit: with nothing stored, the default 12 is read, so 11 is written.
            edit.putInt(
                "downloadCredits",
                sharedPreferences.getInt("downloadCredits", 12) - 1
            ).apply()
            // apply() updates the in-memory preferences at once, so this read already sees the
            // decremented value, e.g. 11.
            activity.binding.creditsText.text =
                activity.getString(R.string.download_credits_left, sharedPreferences.getInt(
                    "downloadCredits",
                    12
                ).toString()
            )
            activity.binding.downloadButton.visibility = View.GONE
            activity.setupShareButton()
            val snackbar: j_2 = j_2.f(activity.binding.root, activity.getString(R.string.downloaded), 0)
            snackbar.g("View", ShareClickListener2(activity, folderPath, fileName))
            snackbar.h()
        } catch (e: Exception) {
            // Any exception stops the remaining steps without a message; the scan, the save and
            // the credit decrement done before it are not undone.
            return
        }
    }

    /**
     * Copies the twelve slots into a new m_2(0) with nullable casts, so null slots stay null; the
     * Strings of the download role fail these casts.
     */
    fun getShapeAppearanceModel(): m_2 {
        val builder = m_2(0)
        builder.a = this@StoryDownloadTask.topLeftEdge as CornerTreatment?
        builder.b = this@StoryDownloadTask.topRightEdge as CornerTreatment?
        builder.c = this@StoryDownloadTask.bottomLeftEdge as CornerTreatment?
        builder.d = this@StoryDownloadTask.bottomRightEdge as CornerTreatment?
        builder.e = this@StoryDownloadTask.topLeftCorner as CornerSize?
        builder.f = this@StoryDownloadTask.topRightCorner as CornerSize?
        builder.g = this@StoryDownloadTask.bottomLeftCorner as CornerSize?
        builder.h = this@StoryDownloadTask.bottomRightCorner as CornerSize?
        builder.i_2 = this@StoryDownloadTask.topLeftCornerType as e_2?
        builder.j = this@StoryDownloadTask.topRightCornerType as e_2?
        builder.k = this@StoryDownloadTask.bottomLeftCornerType as e_2?
        builder.l =
            this@StoryDownloadTask.bottomRightCornerType as e_2?
        return builder
    }

    /** The shape-builder half as ui.badge.TextBadgeDrawable uses it: the model it came from and the bottom edge set. */
    @JvmField
    var shapeModel: ShapeAppearanceModel? = null
    @JvmField
    var edgeTreatment: EdgeTreatment? = null

    /**
     * Both fields must be set first; the model is copied through its builder with only the bottom
     * edge replaced, so shapeModel itself is unchanged.
     */
    fun toShapeModel(): ShapeAppearanceModel = shapeModel!!.toBuilder().setBottomEdge(edgeTreatment!!).build()

    /**
     * Each corner gets its own AbsoluteCornerSize instance, all built from the same size.
     */
    fun setAllCornerSizes(f: Float) {
        // Only the four corner sizes change; edges and corner types keep their values.
        this.topLeftCorner = AbsoluteCornerSize(f)
        this.topRightCorner = AbsoluteCornerSize(f)
        this.bottomLeftCorner = AbsoluteCornerSize(f)
        this.bottomRightCorner = AbsoluteCornerSize(f)
    }

    /**
     * Edges start as RoundedCornerTreatment, corners as AbsoluteCornerSize(0f) and corner types as e_2(0).
     */
    constructor() {
        this.topLeftEdge = RoundedCornerTreatment()
        this.topRightEdge = RoundedCornerTreatment()
        this.bottomLeftEdge = RoundedCornerTreatment()
        this.bottomRightEdge = RoundedCornerTreatment()
        this.topLeftCorner = AbsoluteCornerSize(0.0f)
        this.topRightCorner = AbsoluteCornerSize(0.0f)
        this.bottomLeftCorner = AbsoluteCornerSize(0.0f)
        this.bottomRightCorner = AbsoluteCornerSize(0.0f)
        this.topLeftCornerType = e_2(0)
        this.topRightCornerType = e_2(0)
        this.bottomLeftCornerType = e_2(0)
        this.bottomRightCornerType = e_2(0)
    }

    // Leaves every field unset.
    constructor(flag: Int)

    /** The download listener of a story (DownloadStoryCoroutine): the fields hold what onSuccess saves. */
    constructor(
        folderPath: String, fileName: String, activity: ViewStoryHighliteActivity, userId: String, postId: String,
        name: String, userName: String, profilePic: String, caption: String, postUrl: String, mediaUrl: String, mediaThumb: String
    ) {
        this.topLeftEdge = folderPath
        this.topRightEdge = fileName
        this.bottomLeftEdge = activity
        this.bottomRightEdge = userId
        this.topLeftCorner = postId
        this.topRightCorner = name
        this.bottomLeftCorner = userName
        this.bottomRightCorner = profilePic
        this.topLeftCornerType = caption
        this.topRightCornerType = postUrl
        this.bottomLeftCornerType = mediaUrl
        this.bottomRightCornerType = mediaThumb
    }

    companion object {
        /**
         * Only tests the type of obj and reads its javaClass for the two treatment kinds; it
         * returns nothing and changes no state for any input, null included.
         */
        @JvmStatic
        fun checkEdge(obj: CornerTreatment?) {
            if (obj is RoundedCornerTreatment) {
                obj.javaClass
                return
            }
            if (obj is CutCornerTreatment) {
                obj.javaClass
            }
        }
    }
}
