package holder

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import com.google.android.material.button.MaterialButton
import space.story.saver.video.downloader.R
import toolbar.ToolbarBinding

/**
 * The in-app picker's builder under the names the photo editor's start screen calls (FishBun's
 * builder, which u8.f_2 stands in for): one picture, result under "intent_path". The profile-picture
 * maker calls the same builder under its own names, and its screen's binding (layout
 * activity_dp_create) goes by this name too.
 */
class TaggedHolder private constructor(private val builder: u8.f_2?) {
    constructor(activity: Activity) : this(u8.f_2(activity))

    lateinit var root: View
    lateinit var toolbarContainer: ToolbarBinding
    lateinit var selectImageBtn: MaterialButton

    fun setSelectionCallback(imageAdapter: Any): TaggedHolder = apply { builder!!.T(imageAdapter) }
    fun setMaxSelectionCount(count: Int): TaggedHolder = apply { builder!!.A(count) }
    fun setMinSelectionCount(count: Int): TaggedHolder = apply { builder!!.z(count) }
    fun selectionBgColor(actionBarColor: Int, statusBarColor: Int, isStatusBarLight: Boolean): TaggedHolder =
        apply { builder!!.w(actionBarColor, statusBarColor, isStatusBarLight) }
    fun hideImageCaptureButton(): TaggedHolder = apply { builder!!.B() }
    fun hideVideoCaptureButton(): TaggedHolder = apply { builder!!.y() }
    fun showStatsOnView(): TaggedHolder = apply { builder!!.x() }
    fun disableVideoPreview(): TaggedHolder = apply { builder!!.C() }
    fun launchPicker(launcher: ActivityResultLauncher<in Intent>) = builder!!.D(launcher)

    // The profile-picture maker's names for the same calls, in its order.
    fun setSelectionMode(count: Int) = setMinSelectionCount(count)
    fun setMaxSelectNum(count: Int) = setMaxSelectionCount(count)
    fun setStatusBarStyle(actionBarColor: Int, statusBarColor: Int, isStatusBarLight: Boolean) =
        selectionBgColor(actionBarColor, statusBarColor, isStatusBarLight)
    fun enableCrop() = hideImageCaptureButton()
    fun setImageEngine() = hideVideoCaptureButton()
    fun setCompressMode() = showStatsOnView()
    fun setFileCache() = disableVideoPreview()
    fun forResult(launcher: ActivityResultLauncher<in Intent>) = launchPicker(launcher)

    companion object {
        fun inflate(inflater: LayoutInflater): TaggedHolder {
            val root = inflater.inflate(R.layout.activity_dp_create, null, false)
            return TaggedHolder(null).apply {
                this.root = root
                toolbarContainer = ToolbarBinding.bind(root.findViewById(R.id.toolbarContainer))
                selectImageBtn = root.findViewById(R.id.selectImageBtn)
            }
        }
    }
}
