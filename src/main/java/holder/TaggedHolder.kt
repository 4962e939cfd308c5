package holder

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher

/**
 * The in-app picker's builder under the names the photo editor's start screen calls (FishBun's
 * builder, which u8.f_2 stands in for): one picture, result under "intent_path".
 */
class TaggedHolder(activity: Activity) {
    private val builder = u8.f_2(activity)

    fun setSelectionCallback(imageAdapter: Any): TaggedHolder = apply { builder.T(imageAdapter) }
    fun setMaxSelectionCount(count: Int): TaggedHolder = apply { builder.A(count) }
    fun setMinSelectionCount(count: Int): TaggedHolder = apply { builder.z(count) }
    fun selectionBgColor(actionBarColor: Int, statusBarColor: Int, isStatusBarLight: Boolean): TaggedHolder =
        apply { builder.w(actionBarColor, statusBarColor, isStatusBarLight) }
    fun hideImageCaptureButton(): TaggedHolder = apply { builder.B() }
    fun hideVideoCaptureButton(): TaggedHolder = apply { builder.y() }
    fun showStatsOnView(): TaggedHolder = apply { builder.x() }
    fun disableVideoPreview(): TaggedHolder = apply { builder.C() }
    fun launchPicker(launcher: ActivityResultLauncher<Intent>) = builder.D(launcher)
}
