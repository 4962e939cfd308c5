/*
 * Splash screen that hides the system bars and waits on network state before it starts. When
 * offline, it shows the RetryDialog and stops. When online, it starts the loader animation,
 * inflates a native ad if the update model allows ads, launches splashNavigation in
 * lifecycleScope, and closes the dialog.
 */
package space.story.saver.video.downloader.intros.activity

import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.lifecycleScope
import app.ads.StoryApp
import common.CommonUtils
import dialog.RetryDialog
import kotlinx.coroutines.launch
import layout.ActivityBinding
import space.story.saver.video.downloader.intros.view.CustomDurationHorizontalLoader

class SplashAllVideoActivity : AppCompatActivity() {

    lateinit var binding: ActivityBinding
    val adController: RetryDialog = RetryDialog()

    /**
     * Runs at construction, before onCreate, so the dialog already holds this activity and its own
     * LifecycleRegistry when checkNetworkAndLoad first calls it.
     */
    init {
        adController.activity = this
        adController.parentActivity = this
        adController.lifecycleRegistry = LifecycleRegistry(adController)
    }

    companion object {
        @JvmField
        val defaultCode: Int = 0
    }

    fun checkNetworkAndLoad() {
        val connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo

        // activeNetworkInfo is null when there is no default network. In that case nothing else in
        // this method runs, and a failure to show the dialog is swallowed.
        if (networkInfo == null || !networkInfo.isConnectedOrConnecting) {
            try {
                adController.showDialog()
            } catch (ignored: Exception) {
            }
            return
        }

        (binding.loader as CustomDurationHorizontalLoader).startAnimation(100, 6000)

        if (CommonUtils.getUpdateModel().isAdsStatus) {
            StoryApp.inflateAd(binding.itemBinding.second as FrameLayout, "Native_Large")
        }

        lifecycleScope.launch {
            splashNavigation()
        }

        try {
            // This is reached only with a connection, and it closes a dialog left open by an
            // earlier offline pass. Any error here is only printed.
            adController.dismissDialog()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        controller.hide(WindowInsetsCompat.Type.systemBars())
        // This call has to come after setContentView because it uses binding.
        checkNetworkAndLoad()
        binding.textView.setOnClickListener(SplashClickListener(this, 0))
        binding.frameLayout.setOnClickListener(SplashClickListener(this, 1))
        (binding.itemBinding.first as android.view.View).setOnClickListener(SplashClickListener(this, 2))
    }
}
