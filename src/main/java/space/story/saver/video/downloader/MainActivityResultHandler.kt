/*
 * Routes MainActivity's navigation selections and activity results by kind. For the bottom bar,
 * the picked item is turned into a page index among the visible items, and the menu is refreshed.
 * The drawer path hands the item to MultiCallback. A permission result opens the gallery, asks
 * again, or offers to open settings through MainActivityCallback kind 0. An accepted update result
 * shows a 0% progress label.
 */
package space.story.saver.video.downloader

import android.app.Activity
import android.content.Intent
import android.view.MenuItem
import android.view.View
import androidx.appcompat.view.menu.MenuBuilder
import app.callbacks.MultiCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.google.android.material.navigation.NavigationBarView
import com.google.android.material.navigation.NavigationView
import com.google.android.material.textview.MaterialTextView

/**
 * Kind 0 is the bottom navigation (shows the page of the picked item), kind 1 the drawer
 * (MultiCallback's menu handler). Kind 2 takes the permission result map. Any other kind takes the
 * ActivityResult of the update flow.
 */
class MainActivityResultHandler(
    val activity: MainActivity,
    val kind: Int,
) : NavigationBarView.OnItemSelectedListener, NavigationView.OnNavigationItemSelectedListener, ActivityResultCallback<Any?> {
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        if (kind == 1) {
            return MultiCallback(this, kind).onMenuItemSelected(activity.binding.navigationView.menu as MenuBuilder, item)
        }
        val menu = activity.binding.bottomNavigation.menu
        // Only visible items count, so the index matches the pager page. For example, if the
        // second of three items is hidden, the third item maps to page 1.
        val pages = (0 until menu.size()).map { menu.getItem(it) }.filter { it.isVisible }
        activity.binding.viewPager.currentItem = pages.indexOf(item)
        activity.updateMenuForView()
        return true
    }

    override fun onActivityResult(arg: Any?) {
        when (kind) {
            2 -> {
                arg as Map<*, *>
                // The result map itself is not read; access is checked again through AppUtils.
                if (!AppUtils.hasMediaPermissions()) {
                    // When no rationale is to be shown, as after a permanent denial, the user is
                    // prompted instead. The callback opens settings if they agree.
                    if (!activity.shouldShowRequestPermissionRationale(AppUtils.requiredStoragePermissions.first())) {
                        AppUtils.showPermissionPrompt(
                            activity, MainActivityCallback(
                                kind = 0, activity = activity,
                            )
                        )
                    } else {
                        // The request goes back through the activity's own permission check.
                        activity.checkPermissionAndOpenGallery()
                    }
                } else {
                    activity.startActivity(Intent(activity, SavedGalleryActivity::class.java))
                }
                return
            }
            else -> {
                arg as ActivityResult
                // Only an OK result resets the progress label to 0% and makes it visible; other
                // results leave the label unchanged.
                if (arg.resultCode == Activity.RESULT_OK) {
                    (activity.binding.progressText as MaterialTextView).text = String.format(activity.downloadingProgress, 0)
                    (activity.binding.progressText as MaterialTextView).visibility = View.VISIBLE
                }
                return
            }
        }
    }
}
