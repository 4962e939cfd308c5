// Stand-in for FishBun's picker builder (io.github.sangcomz:fishbun is not served here), under the
// shrunk name the app calls. Only the calls the app makes: the settings are kept, and D starts the
// stand-in picker (AlbumActivity) through the given launcher.
package u8

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.sangcomz.fishbun.ui.album.ui.AlbumActivity

class f_2(private val activity: Activity) {
    private var maxCount = 1
    private var minCount = 1

    /** setImageAdapter */
    fun T(imageAdapter: Any): f_2 = this

    /** setMaxCount */
    fun A(count: Int): f_2 = apply { maxCount = count }

    /** setMinCount */
    fun z(count: Int): f_2 = apply { minCount = count }

    /** setActionBarColor(actionBar, statusBar, isStatusBarLight) */
    fun w(actionBarColor: Int, statusBarColor: Int, isStatusBarLight: Boolean): f_2 = this

    /** Picker options (camera, counter, title...): no effect on this stand-in. */
    fun B(): f_2 = this
    fun y(): f_2 = this
    fun x(): f_2 = this
    fun C(): f_2 = this

    /** startAlbumWithActivityResultCallback */
    fun D(launcher: ActivityResultLauncher<in Intent>) {
        launcher.launch(
            Intent(activity, AlbumActivity::class.java)
                .putExtra("max_count", maxCount)
                .putExtra("min_count", minCount)
        )
    }
}
