/*
 * Shows the exit screen and wires its controls. onCreate inflates the binding and picks one of two
 * layouts from the remote update model. It then may pop a rating dialog and binds the toolbar and
 * four buttons to ExitClickListener instances that differ only by an integer code. The rating
 * dialog appears only while the shared appRated flag is false. FeedbackClickListener sets that
 * flag after it launches its mail intent, so a sent feedback stops the prompt on later visits.
 */
package space.story.saver.video.downloader

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.Window

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView

import com.google.android.material.textview.MaterialTextView

import databinding.ExitBinding
import dialogs.ConfirmDialog
import transitions.ActivityTransitions

class ExitActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate before any listener is built; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ExitBinding
    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after the superclass has handled back, so the transition applies to the activity
        // that is now finishing.
        ActivityTransitions.applyBackTransition(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ExitBinding.inflate(layoutInflater)
        setContentView(binding.root)


        // The configured exit type decides which of the two layouts is shown
        if (MyApplication.instance2.updateModel().exitLayoutType == 1) {
            binding.secondLayout.visibility = View.VISIBLE
            binding.firstLayout.visibility = View.GONE
        } else {
            binding.secondLayout.visibility = View.GONE
            binding.firstLayout.visibility = View.VISIBLE
        }

        // FeedbackActivity opens the same preferences file name, and appRated is written there.
        val sharedPreferences = getSharedPreferences("MySharedPref", MODE_PRIVATE)
        // The remote showRate asks for a rating over the exit screen until feedback is sent (appRated).
        if (MyApplication.helper.showRate && !sharedPreferences.getBoolean("appRated", false)) showRateDialog()

        // supportActionBar is non-null only after the toolbar is installed here, so the up arrow
        // can be enabled only after this call.
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener(ExitClickListener(this, ZERO))
        if (supportActionBar != null) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
        // ExitClickListener picks the action per code, and the mapping is not in button order:
        // thirdButton 1, fourthButton 2, firstButton 3, secondButton 4.
        binding.thirdButton.setOnClickListener(ExitClickListener(this, 1))
        binding.fourthButton.setOnClickListener(ExitClickListener(this, 2))
        binding.firstButton.setOnClickListener(ExitClickListener(this, 3))
        binding.secondButton.setOnClickListener(ExitClickListener(this, 4))
    }

    /**
     * The rate dialog of the remote rateDesign: 1 a plain Dialog, any other a ConfirmDialog. Rate (type 0)
     * opens the store, feedback (type 1) FeedbackActivity; both dismiss it.
     */
    private fun showRateDialog() {
        val rate = ExitBinding.inflate(layoutInflater, R.layout.a_rate_dialog)
        (rate.ivIcon as AppCompatImageView).setImageResource(R.drawable.ic_splash_icon)
        (rate.tvTitle as MaterialTextView).text = getString(R.string.b_rate_title, MyApplication.config.appName())
        // Only the icon, title and two button texts are filled in; the subtitle is hidden.
        rate.tvSubtitle.visibility = View.GONE
        (rate.btnPositive as MaterialTextView).text = getString(R.string.b_rate_now)
        (rate.btnNegative as MaterialTextView).text = getString(R.string.b_rate_feedback)
        val dialog: Dialog
        // Both branches attach the same two action codes and differ only in dialog class and
        // listener class, so a change to one action has to be made in both listener types.
        if (MyApplication.helper.rateDesign == 1) {
            dialog = Dialog(this)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            rate.btnPositive.setOnClickListener(DialogActionListener(this, dialog, 0))
            rate.btnNegative.setOnClickListener(DialogActionListener(this, dialog, 1))
        } else {
            dialog = ConfirmDialog(this)
            rate.btnPositive.setOnClickListener(DialogActionClickListener(this, dialog, 0))
            rate.btnNegative.setOnClickListener(DialogActionClickListener(this, dialog, 1))
        }
        // Close dismisses without setting appRated, so the dialog returns on the next visit while
        // showRate stays on.
        rate.ivClose.setOnClickListener { dialog.dismiss() }
        dialog.setContentView(rate.root)
        dialog.show()
    }

    companion object {
        private const val ZERO = 0;
    }
}
