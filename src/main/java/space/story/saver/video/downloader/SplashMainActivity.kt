/*
 * Shows the splash layout, starts the delay in the lifecycle scope, applies the stored language
 * ("en" by default) and offers the update dialog. openNextScreen opens the language screen while
 * the "isShowLanguage" flag is true, which is its default, and opens the main screen otherwise. It
 * then logs the given string to Firebase Analytics.
 */
package space.story.saver.video.downloader

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.internal.measurement.F1_2
import com.google.crypto.tink.shaded.protobuf.a0_2
import com.google.firebase.analytics.FirebaseAnalytics
import databinding.SplashInterBinding
import kotlinx.coroutines.launch

class SplashMainActivity : AppCompatActivity() {
    companion object {
        const val DEFAULT_VALUE = 0
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = SplashInterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The delay runs in lifecycleScope, so its coroutine is cancelled if the activity is
        // destroyed before it ends.
        lifecycleScope.launch { splashDelay() }
        val directory = AppUtils.downloadDirectory
        if (F1_2.c == null) {
            F1_2.c = MyApplication.getInstance().getSharedPreferences("MySharedPref", MODE_PRIVATE)
        }
        AppUtils.setAppLanguage(this, F1_2.c.getString("selectedLanguage", "en").toString())
        updateAppDialog()
    }

    fun openNextScreen(show: String){
        if (F1_2.c == null) {
            F1_2.i()
        }
        val intent: Intent
        if (F1_2.c.getBoolean("isShowLanguage", true)) {
            F1_2.l("isShowLanguage")
            intent = Intent(this, LanguageActivity::class.java)
        } else {
            intent = Intent(this, MainActivity::class.java)
        }
        startActivity(intent)
        val params = Bundle()
        // The passed string is logged under "gotoMain" in a "MainAct" event; a back press sends
        // "0".
        params.putString("gotoMain", show)
        FirebaseAnalytics.getInstance(applicationContext).logEvent("MainAct", params)
    }

    private fun updateAppDialog() {

        a0_2.t(this, MyApplication.getUpdateModel().getUpdateInfo())

    }

    override fun onBackPressed() {
        // Back still moves on to the next screen before the splash finishes.
        openNextScreen("0")
        super.onBackPressed()

    }
}
