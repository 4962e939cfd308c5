/*
 * Hosts the main screen: a drawer, toolbar, bottom navigation and a ViewPager built in onCreate,
 * whose colours, bottom items and pager adapter argument depend on whether
 * AppUtils.getDownloadFor() is "thread". Shared plain text arriving through onCreate or
 * onNewIntent goes to handleIntent, which may switch the stored download target, restart the
 * screen and copy the link to the clipboard. onCreate also registers a download-complete receiver,
 * then either shows a custom update dialog or registers an install listener with the Play update
 * manager; onDestroy undoes both. The "savedDataView" preference ties the toolbar list and grid
 * items to updateMenuForView, and onResume and onStop pair up to stop and start ServiceBG.
 */
package space.story.saver.video.downloader

import android.app.Dialog
import android.app.DownloadManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.support.v4.media.session.b_2
import android.view.Display
import android.view.Menu
import android.view.View
import android.view.MenuItem
import android.view.Window
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.airbnb.lottie.LottieAnimationView
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import com.google.android.material.textview.MaterialTextView
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import compat.ReceiverCompat
import core.getAppInstance
import core.getUpdateModel
import databinding.ExitBinding
import kotlinx.coroutines.launch
import app.listeners.ListenerAdapter
import receivers.DownloadCompleteReceiver
import space.story.saver.video.downloader.fragment.HistoryFragment
import space.story.saver.video.downloader.fragment.HomeFragment
import space.story.saver.video.downloader.helperClasses.ServiceBG

class MainActivity : AppCompatActivity() {
    /**
     * Request code checked in onActivityResult; a result with this code and RESULT_OK makes the
     * update progress text visible, formatted with zero.
     */
    val updateRequestCode: Int = 879
    var menuItem: MenuItem? = null
    @JvmField
    var fragment: HomeFragment? = null
    /**
     * Holds the views looked up in onCreate; it is lateinit, so every method that reads it must
     * run only after onCreate has assigned it.
     */
    lateinit var binding: ExitBinding
    lateinit var requestPermissionLauncher: ActivityResultLauncher<in Array<String>>
    lateinit var sharedPreferences: SharedPreferences
    /**
     * Registered as a field initializer, so registration happens while the activity is being
     * constructed, before it is started, which registerForActivityResult requires.
     */
    val activityResultLauncher = registerForActivityResult(androidx.fragment.app.g0_2(5), MainActivityListener(this, 3)) as ActivityResultLauncher<androidx.activity.result.IntentSenderRequest> as ActivityResultLauncher<androidx.activity.result.IntentSenderRequest>
    lateinit var downloadCompleteFilter: IntentFilter
    var downloadReceiver: DownloadCompleteReceiver? = null
    lateinit var appUpdateManager: AppUpdateManager
    /**
     * Set before the update dialog is built, so the dialog block runs at most once for this
     * activity instance.
     */
    var dialogShown = false
    /**
     * Registered with appUpdateManager only on the non-dialog path of onCreate; onDestroy
     * unregisters it inside a try block on every path.
     */
    val installStateListener =
        DownloadProgressListener(this)

    /**
     * Format string for the update progress text, assigned only on the non-dialog path of
     * onCreate; onActivityResult formats it with 0.
     */
    lateinit var downloadingProgress: String
    companion object {
        const val defaultIndex: Int = 0
    }
    /**
     * Routes an incoming intent: the openLoginDia extra schedules runMainDelayedFragment in
     * lifecycleScope, and a SEND of plain text is sorted by host into the instagram or facebook
     * download target, with the text copied to the clipboard. A null intent, any other action, or
     * text naming neither host is ignored.
     */
    fun handleIntent(intent: Intent?) {
        if (intent != null) {
            // The openLoginDia check wins over everything else, so an intent carrying that extra
            // is never treated as a share even if it also has SEND text.
            if (intent.extras != null && intent.getBooleanExtra("openLoginDia", false)) {
                lifecycleScope.launch { runMainDelayedFragment() }
            } else {
                val action = intent.action
                val type = intent.type
                // All three checks must pass: action SEND, type exactly "text/plain", and a
                // non-null EXTRA_TEXT, which is why the double-bang below is safe to reach.
                if ("android.intent.action.SEND" == action && "text/plain" == type && intent.getStringExtra("android.intent.extra.TEXT") != null) {
                    val sharedText: String? = intent.getStringExtra("android.intent.extra.TEXT")
                    val currentDownloadFor = AppUtils.getDownloadFor()
                    // The match is case-sensitive and checked before facebook, so text containing
                    // both "instagram.com" and "facebook.com" is treated as instagram.
                    if (sharedText!!.contains("instagram.com", false)) {
                        // Only when the stored target differs is it switched and the screen
                        // restarted; if it already matches, only the clipboard copy happens.
                        if (currentDownloadFor != "instagram") {
                            AppUtils.setDownloadFor("instagram")
                            navigateUpTo(Intent(this, MainActivity::class.java))
                            // getIntent() is the intent currently held by the activity
                            // (onNewIntent sets it first), so the restarted screen receives the
                            // same shared text again.
                            startActivity(getIntent())
                        }
                        val clipboard =
                            getSystemService("clipboard") as ClipboardManager
                        // The link is copied whether or not a restart was started, labelled
                        // "postUrl".
                        clipboard.setPrimaryClip(ClipData.newPlainText("postUrl", sharedText))
                    } else if (sharedText.contains("facebook.com", false) || sharedText.contains(
                            "fb.com",
                            false
                        )
                    ) {
                        // Either "facebook.com" or "fb.com" selects facebook, so a share link
                        // using the short host also switches the target.
                        if (currentDownloadFor != "facebook") {
                            AppUtils.setDownloadFor("facebook")
                            navigateUpTo(Intent(this, MainActivity::class.java))
                            startActivity(getIntent())
                        }
                        val clipboard =
                            getSystemService("clipboard") as ClipboardManager
                        clipboard.setPrimaryClip(ClipData.newPlainText("postUrl", sharedText))
                    }
                }
            }
        }
    }
    /**
     * Called once an update has finished downloading: it hides the progress text and shows a
     * snackbar that stays until dismissed, whose action button uses UpdateOrDrawerClickListener
     * with index 0.
     */
    fun showSnackbar() {
        binding.progressText.setVisibility(View.GONE)
        val snackbar = Snackbar.make(
            binding.viewPager,
            getString(R.string.update_downloaded),Snackbar.LENGTH_INDEFINITE
        )
        snackbar.setAction(getString(R.string.restart), UpdateOrDrawerClickListener(this,0))
        // Assumes the snackbar's first child is a SnackbarContentLayout, so its action button can
        // be recoloured green.
        val snackbarText =
            ((snackbar.view as android.view.ViewGroup).getChildAt(0) as SnackbarContentLayout)
        snackbarText.actionView.setTextColor(Color.GREEN)
        snackbar.show()
    }


    /**
     * Opens SavedGalleryActivity directly when AppUtils.hasMediaPermissions() is true; otherwise
     * it either shows the app's rationale prompt or launches the permission request.
     */
    fun checkPermissionAndOpenGallery() {
        if (AppUtils.hasMediaPermissions()) {
            startActivity(Intent(this, SavedGalleryActivity::class.java))
        } else {
            val permission = AppUtils.requiredStoragePermissions
            // Only the first entry of requiredStoragePermissions decides whether the rationale is
            // shown, so the set must not be empty.
            val shouldShowRationale =
                shouldShowRequestPermissionRationale(permission.first())

            if (shouldShowRationale) {
                AppUtils.showPermissionPrompt(this, MainActivityCallback(this, 2))
            } else {
                requestPermissionLauncher.launch(permission)
            }
        }
    }
    /**
     * Reads the current pager page and the saved view mode and sets toolbar item visibility; it is
     * called after either mode item is tapped.
     */
    fun updateMenuForView() {
        val pagerCurrentItem = binding.viewPager.currentItem
        // Based on the pager's child view count, e.g. three attached children give last index 2.
        val lastFragmentIndex = binding.viewPager.childCount - 1

        // The list and grid toggles show only on the last page. The visible toggle is the one that
        // switches to the other mode: in ListView mode only R.id.action_grid_view, which stores
        // GridView, is shown.
        if (pagerCurrentItem == lastFragmentIndex) {
            // A missing preference counts as "ListView".
            val viewType = sharedPreferences.getString("savedDataView", "ListView")

            if (viewType == "ListView") {
                binding.toolbar.menu?.findItem(R.id.action_list_view)?.isVisible = false
                binding.toolbar.menu?.findItem(R.id.action_grid_view)?.isVisible = true
                HistoryFragment.multiCallback.let {
                    // In list mode 0 is passed to HistoryFragment's callback, in grid mode 1; the
                    // safe call skips it when multiCallback is null.
                    it?.applySpanCount(0)
                }
            } else {
                binding.toolbar.menu?.findItem(R.id.action_list_view)?.isVisible = true
                binding.toolbar.menu?.findItem(R.id.action_grid_view)?.isVisible = false
                HistoryFragment.multiCallback.let {
                    it?.applySpanCount(1)
                }
            }
        } else {
            // On every page but the last, both view toggles are hidden.
            binding.toolbar.menu?.findItem(R.id.action_list_view)?.isVisible = false
            binding.toolbar.menu?.findItem(R.id.action_grid_view)?.isVisible = false
        }
    }

    /**
     * Only updateRequestCode with RESULT_OK reacts; any other code or a cancelled result leaves
     * the progress text untouched.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == updateRequestCode) {
            if (resultCode == RESULT_OK) {
                binding.progressText.text = String.format(downloadingProgress, 0)
                binding.progressText.setVisibility(View.VISIBLE)
            }
        }
    }
    /**
     * On page 0 back closes an open start drawer, else shows a toast or opens ExitActivity; on
     * pages 1 and 2 it returns to page 0. Any other page ignores back.
     */
    override fun onBackPressed() {
        if (binding.viewPager.currentItem == 0) {
            val drawer = binding.drawerLayout
            if (drawer.isDrawerOpen(8388611)) {
                binding.drawerLayout.closeDrawers()
            } else if (getAppInstance().showExitToast) {
                Toast.makeText(this, getString(R.string.press_back_again), Toast.LENGTH_SHORT).show()
            } else {
                startActivity(Intent(this, ExitActivity::class.java))
            }
        } else if (binding.viewPager.currentItem == 1 || binding.viewPager.currentItem == 2) {
            // The bottom navigation is set to its first item too, so its highlight matches page 0.
            binding.viewPager.currentItem = 0
            val bottomNavigationView = binding.bottomNavigation
            bottomNavigationView.selectedItemId = bottomNavigationView.menu.getItem(0).itemId
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent; the root view is later cast to DrawerLayout and used as the
        // content view.
        val mainView = layoutInflater.inflate(R.layout.activity_main, null, false)
        // appBarLayout and lottie_anime are only checked for presence and are not kept in the
        // binding.
        if (b_2.j(mainView, R.id.appBarLayout) as AppBarLayout? == null) {
            throw NullPointerException(
                "Missing required view with ID: ".plus(mainView.resources.getResourceName(R.id.appBarLayout))
            )
        }
        // Every required view is looked up by ID, and a missing one fails fast with a
        // NullPointerException naming the resource.
        val bottomNavigation = b_2.j(mainView, R.id.bottomNavigation) as BottomNavigationView?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(mainView.resources.getResourceName(R.id.bottomNavigation))
            )
        if (b_2.j(mainView, R.id.lottie_anime) as LottieAnimationView? == null) {
            throw NullPointerException(
                "Missing required view with ID: ".plus(mainView.resources.getResourceName(R.id.lottie_anime))
            )
        }
        val drawerLayout = mainView as DrawerLayout
        val navigationView = b_2.j(mainView, R.id.navigationView) as NavigationView?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(mainView.resources.getResourceName(R.id.navigationView))
            )
        val toolbar = b_2.j(mainView, R.id.main_toolbar) as MaterialToolbar?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(mainView.resources.getResourceName(R.id.main_toolbar))
            )
        val progressText = b_2.j(mainView, R.id.progress_text) as MaterialTextView?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(mainView.resources.getResourceName(R.id.progress_text))
            )
        val downloadIcon = b_2.j(mainView, R.id.download_icon) as AppCompatImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(mainView.resources.getResourceName(R.id.download_icon))
            )
        val viewPager = b_2.j(mainView, R.id.viewPager) as ViewPager?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(mainView.resources.getResourceName(R.id.viewPager))
            )
        // drawerLayout is passed twice, once as the root and once as the drawer field read by
        // onBackPressed.
        binding = ExitBinding(
            drawerLayout,
            bottomNavigation,
            drawerLayout,
            navigationView,
            toolbar,
            progressText,
            downloadIcon,
            viewPager
        )
        setContentView(drawerLayout)
        // "MySharedPref" holds the view mode, sort type, finalX, finalY and isNotification values
        // used across this activity.
        sharedPreferences = getSharedPreferences("MySharedPref", MODE_PRIVATE)
        // Assigned before any permission request can be made by checkPermissionAndOpenGallery.
        requestPermissionLauncher = registerForActivityResult(androidx.fragment.app.g0_2(2), MainActivityListener(this, 2)) as ActivityResultLauncher<Array<String>>
        // The "thread" target uses a flat color for the bars. It also hides bottom item R.id.webLogin
        // and builds the adapter with 0 instead of 1. The same check is repeated below for the
        // adapter.
        if (AppUtils.getDownloadFor() == "thread") {
            val colorId = getColor(R.color.thread_bar)
            binding.bottomNavigation.setBackgroundColor(colorId)
            window.statusBarColor = getColor(R.color.thread_bar)
            binding.toolbar.setBackgroundColor(colorId)
        } else {
            binding.bottomNavigation.setBackgroundResource(R.drawable.bar_gradient)
            window.statusBarColor = getColor(R.color.status_bar)
            binding.toolbar.setBackgroundResource(R.drawable.bar_gradient)
        }
        binding.toolbar.setTitle(getUpdateModel().getAppTitle())
        setSupportActionBar(binding.toolbar)
        // Hides R.id.webLogin only for the "thread" target and shows it for every other target.
        binding.bottomNavigation.menu.findItem(R.id.webLogin).setVisible(AppUtils.getDownloadFor() != "thread")
        binding.bottomNavigation.setOnItemSelectedListener(MainActivityListener(this, 0))
        binding.viewPager.addOnPageChangeListener(com.tbuonomo.viewpagerdotsindicator.attacher.c_2(this, 2))
        if (AppUtils.getDownloadFor() == "thread") {
            binding.viewPager.adapter =
                MainPagerAdapter(
                    this,
                    supportFragmentManager,
                    0
                )
        } else {
            binding.viewPager.adapter =
                MainPagerAdapter(
                    this,
                    supportFragmentManager,
                    1
                )
        }
        // Null clears the tint so the drawer icons keep their own colours.
        binding.navigationView.setItemIconTintList(null)
        binding.navigationView.menu.findItem(R.id.waStory)
            .setVisible(com.google.crypto.tink.shaded.protobuf.a0_2.c || com.google.crypto.tink.shaded.protobuf.a0_2.d)
        binding.navigationView.setNavigationItemSelectedListener(MainActivityListener(this, 1))
        binding.toolbar.setNavigationOnClickListener(
            UpdateOrDrawerClickListener(this,1)
        )
        // Keeps up to two pages on each side of the current one attached, so nearby fragments are
        // kept when swiping.
        binding.viewPager.setOffscreenPageLimit(2)
        val screenWidth: Int
        val screenHeight: Int
        val defaultDisplay : Display = windowManager.defaultDisplay
        val point = Point()
        defaultDisplay.getSize(point)
        screenWidth = point.x
        screenHeight = point.y
        val downloadLoc = IntArray(2)
        binding.downloadIcon.getLocationOnScreen(downloadLoc)
        // Right half of the width, rounded up: a width of 1081 gives 1081 - 540 = 541.
        val finalX = screenWidth - screenWidth / 2
        sharedPreferences.edit().putInt("finalX", finalX).apply()
        // finalY is the full screen height; both values are saved for readers elsewhere in the
        // app.
        sharedPreferences.edit().putInt("finalY", screenHeight).apply()
        val downloadPreferences =
            sharedPreferences.getBoolean("isNotification", true)
        // A missing isNotification preference counts as true, so the notification is shown by
        // default.
        if (downloadPreferences) {
            AppUtils.showDownloadNotification(this)
        }
        // Runs after the views and preferences are ready, since handleIntent may restart the
        // screen or touch the clipboard.
        handleIntent(getIntent())
        // The action bar is hidden when the pager opens on its first page.
        if (binding.viewPager.currentItem == 0) {
            val supportActionBar = supportActionBar
            supportActionBar?.hide()
        }
        val downloadManager = getSystemService("download") as DownloadManager
        downloadCompleteFilter = IntentFilter("android.intent.action.DOWNLOAD_COMPLETE")
        downloadReceiver = DownloadCompleteReceiver(downloadManager,5)
        // Registered before the update branch, so onDestroy can unregister it on every path
        // through onCreate.
        ReceiverCompat.register(this, downloadReceiver!!, downloadCompleteFilter)
        // onResume asks it for the update state on both paths.
        appUpdateManager = AppUpdateManagerFactory.create(this)
        if (getAppInstance().showUpdateDialog) {
            if (!dialogShown) {
                dialogShown = true
                // Only an update model version code above 41 builds the custom dialog; otherwise
                // onCreate returns through the outer return with no dialog.
                if (getUpdateModel().getVersionCode() > 41) {
                    val dialog = Dialog(this)
                    dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    val view = layoutInflater.inflate(R.layout.dialog_update, null, false)
                    val button = b_2.j(view, R.id.btn_update) as AppCompatButton?
                        ?: throw NullPointerException(
                            "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.btn_update))
                        )
                    val back = b_2.j(view, R.id.btn_later) as AppCompatTextView?
                        ?: throw NullPointerException(
                            "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.btn_later))
                        )
                    val msg = b_2.j(view, R.id.tv_message) as AppCompatTextView?
                        ?: throw NullPointerException(
                            "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.tv_message))
                        )
                    val title = b_2.j(view, R.id.tv_dialog_title) as AppCompatTextView?
                        ?: throw NullPointerException(
                            "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.tv_dialog_title))
                        )

                    // The dialog layout's root must be a RelativeLayout, or this cast throws.
                    dialog.setContentView(view as RelativeLayout)
                    // Not cancelable, so the dialog can be closed only by its two buttons, whose
                    // listeners receive it.
                    dialog.setCancelable(false)
                    title.setText(getUpdateModel().getTitle())
                    button.setText(getUpdateModel().getButtonText())
                    msg.setText(getUpdateModel().getMessage())
                    button.setOnClickListener(
                        UpdateDialogClickListener(
                            this, dialog,1
                        )
                    )
                    back.setOnClickListener(
                        UpdateDialogClickListener(
                            this,
                            dialog,0
                        )
                    )
                    dialog.show()
                    return
                }
            }
            // Both returns end onCreate early whenever showUpdateDialog is set. On that path
            // downloadingProgress and installStateListener are never set up or registered. The
            // download receiver is registered above, so it is still unregistered in onDestroy.
            return
        } else {
            // Non-dialog path: set the format string, register the install listener, then request
            // update info and pass the result to MainActivityCallback with index 1.
            downloadingProgress = getString(R.string.downloading_update)
            val task = appUpdateManager.appUpdateInfo

            appUpdateManager.registerListener(installStateListener)
            task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, ListenerAdapter(MainActivityCallback(this,1), 5))
        }
    }
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        // The gallery item is forced visible each time the menu is created; the list and grid
        // items are left to updateMenuForView.
        menu.findItem(R.id.action_gallery).isVisible = true
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // The receiver was registered in onCreate, so it is unregistered here.
        downloadReceiver?.let { unregisterReceiver(it) }
        try {
            // Runs on every path; the listener may never have been registered when the update
            // dialog path was taken.
            appUpdateManager.unregisterListener(installStateListener)
        } catch (e: Exception) {
        }
    }
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the held intent first means a later getIntent() in handleIntent restarts with
        // this new intent.
        setIntent(intent)
        handleIntent(intent)
    }
    /**
     * Handles gallery, sort and the two view-mode items, and passes every other item to the
     * superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == R.id.action_gallery) {
            checkPermissionAndOpenGallery()
            return true
        }else if (id == R.id.action_sort) {
            val builder = AlertDialog.Builder(this)
            builder.setTitle("Sort By")
            val sortOptions =
                arrayOf(
                    "Name -> A To Z",
                    "Name -> Z To A",
                    "Newest date first",
                    "Oldest date first",
                )
            // Index into sortOptions; a missing preference preselects 2, "Newest date first".
            val sortType =
                sharedPreferences.getInt("sortType", 2)
            val sortClickListener =
                MainDialogClickListener(
                    this,0
                )
            // Tapping an option goes to MainDialogClickListener with index 0, and Cancel to
            // DialogDismissListener with index 1.
            builder.setSingleChoiceItems(sortOptions, sortType, sortClickListener)
            builder.setNegativeButton(
                "Cancel",
                DialogDismissListener(
                    1
                )
            )
            val alertDialog = builder.create()
            alertDialog.show()
            return true
        }
        if (id == R.id.action_list_view) {
            // Saving the new mode before updateMenuForView lets it show the opposite toggle and
            // apply the matching span count.
            sharedPreferences.edit().putString("savedDataView", "ListView").apply()
            updateMenuForView()
            return true
        } else if (id == R.id.action_grid_view) {
            sharedPreferences.edit().putString("savedDataView", "GridView").apply()
            updateMenuForView()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
    override fun onResume() {
        super.onResume()
        // Stops ServiceBG whenever the screen returns to the foreground, pairing with onStop,
        // which may start it.
        stopService(Intent(this, ServiceBG::class.java))
        // Asks for update info on every resume and hands the result to MainActivityCallback with
        // index 3; appUpdateManager is created in onCreate on both paths, so it is set here.
        appUpdateManager.appUpdateInfo.addOnSuccessListener(TaskExecutors.MAIN_THREAD,
            ListenerAdapter(MainActivityCallback(this,3), 6)
        )
    }
    override fun onStop() {
        super.onStop()
        // ServiceBG is started on stop only below API level 26; on newer versions it is not
        // started here.
        if (Build.VERSION.SDK_INT < 26) {
            startService(Intent(this, ServiceBG::class.java))
        }
    }
}
