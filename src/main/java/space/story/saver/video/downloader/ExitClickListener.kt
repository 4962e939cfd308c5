/*
 * Runs one of several ExitActivity actions by code. Code 0 goes back, 1 runs the app exit hook and
 * then finishAffinity, and 3 finishes only this activity. Code 2 forwards the click to
 * confirmButton, and any other code forwards it to cancelButton.
 */
package space.story.saver.video.downloader

import android.view.View
import com.google.android.material.button.MaterialButton

/**
 * Click handler for the exit screen's buttons.
 */
class ExitClickListener (
    val activity: ExitActivity,
    val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                activity.onBackPressed()
            }
            1 -> {
                MyApplication.onAppExit()
                activity.finishAffinity()
            }
            2 -> {(activity.binding.confirmButton as MaterialButton).callOnClick()
            }
            3 -> {
                activity.finish()
            }
            else -> {(activity.binding.cancelButton as MaterialButton).callOnClick()
            }
        }
    }
}
