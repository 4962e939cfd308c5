/*
 * Shows a full-width, non-cancelable retry prompt over the splash activity and acts as its own
 * LifecycleOwner for it. showDialog creates a fresh LifecycleRegistry, moves it straight to
 * RESUMED, then builds, styles and shows the Dialog. dismissDialog closes it and walks the
 * registry down to DESTROYED. Both activity and parentActivity must be assigned before showDialog:
 * the first is the dialog's context and the second runs the retry action.
 */
package dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.A0_2
import androidx.core.view.B0_2
import androidx.core.view.y0_2
import androidx.core.view.z0_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import insets.DecorViewWrapper
import space.story.saver.video.downloader.R
import space.story.saver.video.downloader.intros.activity.SplashAllVideoActivity

class RetryDialog : LifecycleOwner {

    /**
     * Replaced on every showDialog, so reading lifecycle before the first show throws because this
     * lateinit is still unset.
     */
    lateinit var lifecycleRegistry: LifecycleRegistry
    lateinit var tvRetry: TextView
    lateinit var ivClose: ImageView
    lateinit var dlgCreation: Dialog
    lateinit var activity: SplashAllVideoActivity

    lateinit var parentActivity: SplashAllVideoActivity

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    fun dismissDialog() {
        // Returns early when the dialog was never shown or is already closed, so a second call
        // neither dismisses twice nor replays the down events on a destroyed registry.
        if (!this::dlgCreation.isInitialized || !dlgCreation.isShowing) return
        dlgCreation.dismiss()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    }

    fun showDialog() {
        lifecycleRegistry = LifecycleRegistry(this)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        dlgCreation = Dialog(activity)
        dlgCreation.setContentView(R.layout.dialog_retry)
        dlgCreation.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Back presses and outside touches are ignored, so only the close icon or the retry text
        // can close the dialog.
        dlgCreation.setCancelable(false)
        dlgCreation.window?.attributes?.windowAnimations = R.style.DialogAnimation

        dlgCreation.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dlgCreation.window?.setGravity(Gravity.CENTER)
        val window = dlgCreation.window
        if (window != null) {
            val decorViewWrapper = DecorViewWrapper(window.decorView)
            // Picks the insets controller matching the running API level
            (if (Build.VERSION.SDK_INT >= 35) B0_2(window, decorViewWrapper)
            else if (Build.VERSION.SDK_INT >= 30) A0_2(
                window,
                decorViewWrapper
            ) else if (Build.VERSION.SDK_INT >= 26) z0_2(window, decorViewWrapper) else y0_2(
                window,
                decorViewWrapper
            )).apply {
                l(2)
                u()
            }
        }
        val layoutParams = dlgCreation.window?.attributes
        // Setting the attributes back is what applies the new dim amount; 0.7 darkens the content
        // behind the dialog strongly.
        layoutParams?.dimAmount = 0.7f
        dlgCreation.window?.attributes = layoutParams
        ivClose = dlgCreation.findViewById(R.id.close_iv)
        tvRetry = dlgCreation.findViewById(R.id.retry_txt)
        // Closing with the icon only dismisses the dialog; no new network check is started.
        ivClose.setOnClickListener(View.OnClickListener { dismissDialog() })
        tvRetry.setOnClickListener(View.OnClickListener {
            // The dialog closes, then the network check runs again (and shows it again if still offline).
            dismissDialog()
            parentActivity.checkNetworkAndLoad()
        })
        dlgCreation.show()
    }
}
