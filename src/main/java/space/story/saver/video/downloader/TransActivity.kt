/*
 * Takes a link from the "URL" extra, makes sure the app's Downloads folder exists, and then either
 * saves the link and loads its preview or asks for storage permission first. Without a non-empty
 * link it finishes at once. The permission launcher is registered in onCreate and its result goes
 * to a listener adapter. When the system asks for a rationale, a dialog is shown instead of the
 * request. The preview card is filled after the permission check starts.
 */
package space.story.saver.video.downloader

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Environment
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.g0_2
import androidx.lifecycle.lifecycleScope
import com.google.android.material.card.MaterialCardView
import com.google.android.material.internal.B_2
import databinding.ActivityBabieBinding
import databinding.LayoutDownloadNativeAdBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.listeners.ListenerAdapter
import java.io.File

class TransActivity : AppCompatActivity() {
    lateinit var binding: B_2
    /**
     * Stays empty until onCreate copies the extra; saveLinkAndStart stores whatever it holds.
     */
    var copyLink: String = ""
    lateinit var requestPermissionLauncher: ActivityResultLauncher<in Array<String>>

    companion object {
        const val INITIAL_STATE = 0
    }

    fun saveLinkAndStart() {
        val sharedPreferences = getSharedPreferences("MySharedPref", MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        // The link is saved as "lastCopyLink" before the preview coroutine starts, and apply
        // writes it to disk in the background.
        editor.putString("lastCopyLink", copyLink)
            .apply()
        lifecycleScope.launch(Dispatchers.IO) {
            // The coroutine runs on the IO dispatcher inside lifecycleScope, so it is cancelled
            // with the activity.
            LoadPreviewCoroutine(this@TransActivity).run()
        }
    }

    fun checkStoragePermission() {
        if (AppUtils.hasMediaPermissions()) {
            saveLinkAndStart()
        } else {

            // Only the first required permission decides whether the rationale dialog is shown.
            if (shouldShowRequestPermissionRationale(AppUtils.requiredStoragePermissions.first())) {
                AppUtils.showPermissionDialog(this, PermissionResultHandler(this, 0))
            } else {
                requestPermissionLauncher.launch(AppUtils.requiredStoragePermissions)
            }

        }
    }

    @SuppressLint("InflateParams")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val babieBinding = ActivityBabieBinding.inflate(layoutInflater)
        binding = B_2(babieBinding.root, babieBinding.buttonBabie)
        setContentView(babieBinding.root)
        requestPermissionLauncher =
            registerForActivityResult(g0_2(2), ListenerAdapter(this, 9))
        if (intent.extras != null) {
            if (!intent.getStringExtra("URL").isNullOrEmpty()) {
                copyLink = "${intent.getStringExtra("URL")}"
                // The extra is removed after it is copied, so a later read of this intent finds no
                // link.
                intent.removeExtra("URL")
                val folder = File("${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath}${File.separator}${getString(
                    R.string.app_name
                )}")
                if (!folder.exists()) folder.mkdirs()

                checkStoragePermission()
                // The card is made visible, emptied and then given this layout, so it holds one
                // preview at a time.
                val previewLayoutBinding = LayoutDownloadNativeAdBinding.inflate(layoutInflater)
                val lp = previewLayoutBinding.rootView.layoutParams
                lp.height =
                    resources.getDimensionPixelSize(R.dimen.native_ad_height)
                previewLayoutBinding.rootView.layoutParams = lp
                (binding.payload as MaterialCardView).visibility = View.VISIBLE
                (binding.payload as MaterialCardView).removeAllViews()
                (binding.payload as MaterialCardView).addView(previewLayoutBinding.root)

            } else {
                finish()
            }
        } else {
            finish()
        }

    }
}
