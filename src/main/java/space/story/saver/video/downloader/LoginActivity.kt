/*
 * Opens the Instagram login page in a full-screen WebView under a white status bar with dark
 * icons, and hands page handling to BrowserWebViewClient. On a first visit it also shows an
 * instruction dialog over the page. Only the dialog's continue button clears the
 * "isFirstTimeWebLogin" flag, so closing the dialog any other way brings it back on the next
 * launch. The back key on the WebView moves through its page history while there is any, and only
 * then reaches the activity.
 */
package space.story.saver.video.downloader

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.media.session.b_2
import android.text.Html
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.edit
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.internal.s_2
import com.google.android.material.textview.MaterialTextView
import app.dispatch.tasks.EditHashtagBinding
import utils.handleBack

class LoginActivity : AppCompatActivity() {
    lateinit var binding: s_2
    lateinit var sharedPreferences: SharedPreferences
    lateinit var dialog: AlertDialog


    @SuppressLint("SetJavaScriptEnabled", "UseCompatLoadingForDrawables", "RestrictedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val view = layoutInflater.inflate(R.layout.web_login, null, false)
        // If the lookup gives null, onCreate stops with a NullPointerException that names the
        // webView resource id.
        val webView = b_2.j(view, R.id.webView) as WebView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.webView)
            )
        val layout = view as ConstraintLayout
        // binding.b is read back and cast to WebView everywhere below, so the second argument here
        // must stay the WebView.
        binding = s_2(layout, webView)

        setContentView(layout)

        val window = window
        window?.apply {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            statusBarColor = Color.WHITE
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }

        // This is the same "MySharedPref" file that MyApplication opens, so both share the
        // first-visit flag and any other keys in it.
        sharedPreferences = this.getSharedPreferences(
            "MySharedPref", DEFAULT_STATE
        )


        (binding.b as WebView).settings.loadsImagesAutomatically = true

        (binding.b as WebView).settings.javaScriptEnabled = true
        (binding.b as WebView).scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
        (binding.b as WebView).setLayerType(View.LAYER_TYPE_HARDWARE, null)
        (binding.b as WebView).loadUrl("https://www.instagram.com/accounts/login/")
        (binding.b as WebView).webViewClient = BrowserWebViewClient(this, 0)


        (binding.b as WebView).requestFocus()
        (binding.b as WebView).canGoBack()

        // The flag defaults to true, so the dialog shows on every launch until continue has stored
        // false.
        if (sharedPreferences.getBoolean("isFirstTimeWebLogin", true)) {
            val layoutBinding = EditHashtagBinding.inflate(LayoutInflater.from(this), R.layout.dialog_web_login)
            dialog = MaterialAlertDialogBuilder(this, R.style.AlertDialogTheme).create()

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.setView(layoutBinding.root)
            // The listener returns true for every key, so the dialog can't be cancelled by keys.
            // It doesn't check the key action, so handleBack runs for each back event it receives.
            dialog.setOnKeyListener { _: DialogInterface?, keyCode: Int, _: KeyEvent? ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    handleBack(this)
                }
                true
            }
            dialog.setOnDismissListener {

            }
            (layoutBinding.methodText as MaterialTextView).text = Html.fromHtml(
                getString(R.string.downloadMethod), Html.FROM_HTML_MODE_LEGACY
            )
            (layoutBinding.methodText2 as MaterialTextView).text = Html.fromHtml(
                getString(R.string.downloadMethod2), Html.FROM_HTML_MODE_LEGACY
            )

            (layoutBinding.closeIcon as AppCompatImageView).setOnClickListener {
                // Dismissing here leaves the flag unchanged, so the dialog shows again on the next
                // onCreate.
                dialog.dismiss()
                handleBack(this)
            }

            (layoutBinding.continueButton as MaterialButton).setOnClickListener {
                // This is the only place that stores false, which ends the first-visit dialog for
                // good.
                sharedPreferences.edit { putBoolean("isFirstTimeWebLogin", false) }
                dialog.dismiss()

            }
            dialog.show()
        }

        (binding.b as WebView).setOnKeyListener { _: View?, keyCode: Int, event: KeyEvent? ->
            val consume = (binding.b as WebView).canGoBack() && keyCode == KeyEvent.KEYCODE_BACK && (binding.b as WebView).canGoBack()
            // Both the down and up events are consumed while history exists, but the page goes
            // back only on ACTION_UP, so one press steps back one page. With no history, false is
            // returned and the activity handles back.
            if (consume && event?.action == KeyEvent.ACTION_UP) (binding.b as WebView).goBack()
            consume
        }
    }

    companion object {
        /**
         * Used as the SharedPreferences mode above, so the file is private to the app.
         */
        const val DEFAULT_STATE: Int = Context.MODE_PRIVATE
    }
}
