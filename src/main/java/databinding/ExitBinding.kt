/*
 * Holds views for three different layouts behind one type, so most members make sense for only one
 * of them. The secondary constructor fills all seven lateinit fields from views MainActivity
 * already has. inflate fills at most toolbar, and reading any other lateinit field on an inflated
 * binding throws UninitializedPropertyAccessException. The View getters instead search root on
 * every read and cache nothing, so they work only for ids present in the layout that was inflated.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.google.android.material.textview.MaterialTextView
import space.story.saver.video.downloader.R

/**
 * View binding shared by three layouts: the main screen (built by MainActivity from its views), the
 * exit screen (a_exit) and the rate/permission dialog (a_rate_dialog). Views of the inflated
 * layouts are looked up by id when used.
 */
class ExitBinding(val root: View) {
    lateinit var bottomNavigation: BottomNavigationView
    lateinit var drawerLayout: DrawerLayout
    lateinit var navigationView: NavigationView
    lateinit var toolbar: MaterialToolbar
    lateinit var progressText: MaterialTextView
    lateinit var downloadIcon: AppCompatImageView
    lateinit var viewPager: ViewPager

    /**
     * Keeps the drawer as root, so the id getters below search the main screen's tree.
     */
    constructor(
        root: DrawerLayout, bottomNavigation: BottomNavigationView, drawerLayout: DrawerLayout,
        navigationView: NavigationView, toolbar: MaterialToolbar, progressText: MaterialTextView,
        downloadIcon: AppCompatImageView, viewPager: ViewPager
    ) : this(root as View) {
        this.bottomNavigation = bottomNavigation
        this.drawerLayout = drawerLayout
        this.navigationView = navigationView
        this.toolbar = toolbar
        this.progressText = progressText
        this.downloadIcon = downloadIcon
        this.viewPager = viewPager
    }

    private fun v(id: Int): View = root.findViewById(id)

    // exit screen: two alternative layouts; Exit (third) and Cancel (first) are the confirm and cancel buttons
    val firstLayout: View get() = v(R.id.firstLayout)
    val secondLayout: View get() = v(R.id.secondLayout)
    val firstButton: View get() = v(R.id.firstButton)
    val secondButton: View get() = v(R.id.secondButton)
    val thirdButton: View get() = v(R.id.thirdButton)
    val fourthButton: View get() = v(R.id.fourthButton)
    val confirmButton: View get() = thirdButton
    val cancelButton: View get() = firstButton

    // rate/permission dialog
    val ivIcon: View get() = v(R.id.ivIcon)
    val ivClose: View get() = v(R.id.ivClose)
    val tvTitle: View get() = v(R.id.tvTitle)
    val tvSubtitle: View get() = v(R.id.tvSubtitle)
    val btnPositive: View get() = v(R.id.btnPositive)
    val btnNegative: View get() = v(R.id.btnNegative)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ExitBinding = inflate(inflater, R.layout.a_exit)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, layout: Int): ExitBinding {
            // Inflated with no parent, so the layout's root params are not applied until a caller
            // attaches it.
            val binding = ExitBinding(inflater.inflate(layout, null, false))
            // The nullable lookup lets a layout without R.id.toolbar pass: toolbar is then left
            // unset, and only a later read of it fails.
            binding.root.findViewById<MaterialToolbar?>(R.id.toolbar)?.let { binding.toolbar = it }
            return binding
        }
    }
}
