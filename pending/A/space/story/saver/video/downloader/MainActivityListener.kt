package space.story.saver.video.downloader

import android.view.MenuItem
import androidx.activity.result.ActivityResultCallback
import app.callbacks.MultiCallback
import androidx.appcompat.view.menu.MenuBuilder
import com.google.android.material.navigation.NavigationBarView
import com.google.android.material.navigation.NavigationView

/**
 * MainActivity's listeners: kind 0 the bottom navigation (shows the page of the picked item),
 * kind 1 the drawer (MultiCallback's menu handler), kind 2 the permission result and kind 3 the
 * update flow's result (MainActivityResultHandler).
 */
class MainActivityListener(val activity: MainActivity, val kind: Int) :
    NavigationBarView.OnItemSelectedListener, NavigationView.OnNavigationItemSelectedListener,
    ActivityResultCallback<Any?> {
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        if (kind == 1) {
            return MultiCallback(this, kind)
                .onMenuItemSelected(activity.binding.navigationView.menu as MenuBuilder, item)
        }
        val menu = activity.binding.bottomNavigation.menu
        val pages = (0 until menu.size()).map { menu.getItem(it) }.filter { it.isVisible }
        activity.binding.viewPager.currentItem = pages.indexOf(item)
        activity.updateMenuForView()
        return true
    }

    override fun onActivityResult(result: Any?) {
        MainActivityResultHandler(activity, kind).onActivityResult(result)
    }
}

/** The drawer's listener, as MultiCallback's menu handler receives it. */
typealias NavigationItemListener = MainActivityListener
