/*
 * Shows one account's profile picture and lets the user save it. onCreate reads userID, userName,
 * profileUrl and fromHistory from the intent. It loads the URL into a zoomable PhotoView with
 * Glide, starts loadPhoto on the main dispatcher, and builds a file name and a path in an
 * app-named folder under the public Downloads directory. The download button gets the path and the
 * name, while the action button gets only the name. requestStoragePermission, also reachable as
 * switchToFragment, returns when media permissions are granted, shows a rationale prompt when the
 * system wants one, and otherwise launches the permission request.
 */
package space.story.saver.video.downloader.dpDownload

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Environment
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.g0_2
import androidx.lifecycle.lifecycleScope
import callbacks.ResultCallback
import app.click.TaggedClickListener
import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.datepicker.t_2
import viewbinding.DpPictureBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import space.story.saver.video.downloader.AppUtils
import space.story.saver.video.downloader.FileOpenClickListener
import space.story.saver.video.downloader.R
import toolbar.ToolbarBinding
import java.io.File
import java.util.Date

class DpDownResActivity : AppCompatActivity() {

    lateinit var  binding: DpPictureBinding

    var savedPath = ""
    lateinit var sharedPreferences: SharedPreferences
    var profilePicUrl: String = ""
    var dialog: androidx.appcompat.app.AlertDialog? = null

    /**
     * Registered in a field initializer so it exists before the activity starts;
     * requestStoragePermission launches it.
     */
    val permissionLauncher =
        registerForActivityResult(g0_2(2),  DownloadCallbacks(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (AppUtils.isDarkTheme(this)){
            setTheme(R.style.Theme_StoriesDownloader)
        }else{
            setTheme(R.style.Theme_StoriesDownloader_Light)
        }
        val inflate =  DpPictureBinding.inflate(getLayoutInflater())
        binding = inflate
        val view:View = inflate.root
        setContentView(view)

        sharedPreferences = getSharedPreferences("MySharedPref", MODE_PRIVATE)
        // The loading dialog is created up front and kept in dialog; this method does not show it.
        dialog = AppUtils.createLoadingDialog(this@DpDownResActivity, "Downloading...")

        val intent: Intent = getIntent()
        val userID=  intent.getStringExtra("userID");
        val userName=  intent.getStringExtra("userName");
        // Callers must supply "profileUrl"; without it the "!!" throws during onCreate. The same
        // rule holds for "userID" when the coroutine below runs.
        profilePicUrl = intent.getStringExtra("profileUrl")!!;
        val fromHistory = intent.getBooleanExtra("fromHistory", false)

        // Glide.with(activity) ties the load to this activity's lifecycle, so it is cancelled when
        // the activity is destroyed.
        Glide.with( this@DpDownResActivity).load((profilePicUrl)).into(binding.photoView as PhotoView)

        lifecycleScope.launch(Dispatchers.Main, block = { loadPhoto(userID!!, fromHistory) })
        // Epoch milliseconds are cut to seconds, and the modulo keeps the value within Int range
        // before toInt. For example, 5,000 ms gives 5 and the name "user_5_DP.jpg".
        val displayName = userName + "_" + (Date().time / 1000L % Int.MAX_VALUE).toInt() + "_DP.jpg";
        val mediaStorageDir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath + File.separator + getString(R.string.app_name))
        val savedPath =  mediaStorageDir.toString() + File.separator + displayName;

        ((binding.toolbarLayout as ToolbarBinding).toolbar as MaterialToolbar).setTitle("@$userName")
        setSupportActionBar((binding.toolbarLayout as ToolbarBinding).toolbar as MaterialToolbar)
        ((binding.toolbarLayout as ToolbarBinding).toolbar as MaterialToolbar).setNavigationOnClickListener(t_2(this, 14))
        val supportActionBar = supportActionBar;
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true)
        }

        (binding.downloadButton as MaterialButton).setOnClickListener(
            FileOpenClickListener(
                this,
                2,
                savedPath,
                displayName
            )
        )


        (binding.actionButton as MaterialButton).setOnClickListener(
            TaggedClickListener(
                this,
                6,
                displayName
            )
        )
    }

    fun requestStoragePermission() {
        if (AppUtils.hasMediaPermissions())
            return;

        val requiredStoragePermissions = AppUtils.requiredStoragePermissions
        // Only the first required permission is checked for a rationale. When one is due, the
        // app's prompt replaces the system request and the method returns.
        if ( shouldShowRequestPermissionRationale(requiredStoragePermissions.first())) {
           AppUtils.showPermissionPrompt( this, ResultCallback( this, 8))
            return
        }
        permissionLauncher.launch(requiredStoragePermissions)
    }

    /**
     * Another entry point that only forwards to requestStoragePermission.
     */
    fun switchToFragment() = requestStoragePermission()

    companion object {
        const val defaultCode = 0
    }
}
