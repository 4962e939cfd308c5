/*
 * Builds the usage-help screen by finding each required view by hand and fails with the name of
 * the first id that is absent. It records in shared preferences that the help has been shown. The
 * download target reported by AppUtils sets the toolbar and status bar colors and chooses which
 * section appears: facebook and the default case swap two layout sections, while instagram shows a
 * tab pager. The notification permission request comes last, and a back press closes the screen
 * with a transition.
 */
package space.story.saver.video.downloader

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.b1_2
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.tabs.TabLayout
import space.story.saver.video.downloader.fragment.InstructionsFragment
import space.story.saver.video.downloader.fragment.PlaceholderFragment
import transitions.ActivityTransitions

class HowToUseActivity : AppCompatActivity() {
    lateinit var binding: b1_2

    @JvmField
    val launcher = registerForActivityResult(
        androidx.fragment.app.g0_2(3),
        org.apache.commons.lang3.function.P_2(16)
    )

    override fun onBackPressed() {
        super.onBackPressed()
        // The closing transition runs after the default back handling has begun finishing the
        // activity.
        ActivityTransitions.closeWithTransition(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent, so the root view keeps its own layout params and can be passed
        // straight to setContentView.
        val view = layoutInflater.inflate(R.layout.activity_how_to_use, null, false)
        // Each required view is looked up in turn; the id of the first missing one is reported
        var missingId = R.id.appBarLayout
        // Each lookup runs only if the previous view was found, so missingId always names the view
        // whose lookup failed.
        val appBar = android.support.v4.media.session.b_2.j(view, R.id.appBarLayout) as AppBarLayout?
        if (appBar != null) {
            missingId = R.id.how_to_toolbar
            val toolbar = android.support.v4.media.session.b_2.j(view, R.id.how_to_toolbar) as MaterialToolbar?
            if (toolbar != null) {
                missingId = R.id.facebook_layout
                val facebookLayout = android.support.v4.media.session.b_2.j(view, R.id.facebook_layout) as LinearLayout?
                if (facebookLayout != null) {
                    missingId = R.id.instagram_layout
                    // The instagram layout must exist for the screen to build, but it is not kept
                    // or passed on.
                    if ((android.support.v4.media.session.b_2.j(view, R.id.instagram_layout) as LinearLayout?) != null) {
                        missingId = R.id.thread_layout
                        val threadLayout = android.support.v4.media.session.b_2.j(view, R.id.thread_layout) as LinearLayout?
                        if (threadLayout != null) {
                            missingId = R.id.tabLayout
                            val tabLayout = android.support.v4.media.session.b_2.j(view, R.id.tabLayout) as TabLayout?
                            if (tabLayout != null) {
                                missingId = R.id.viewPager
                                val viewPager = android.support.v4.media.session.b_2.j(view, R.id.viewPager) as ViewPager?
                                if (viewPager != null) {
                                    // The cast assumes the layout's root is a LinearLayout; any
                                    // other root type throws here.
                                    val root = view as LinearLayout
                                    binding = b1_2(
                                        root, appBar, toolbar, facebookLayout, threadLayout,
                                        tabLayout, viewPager
                                    )
                                    setContentView(root)
                                    val sharedPref: SharedPreferences = getSharedPreferences("MySharedPref", Context.MODE_PRIVATE)
                                    // Writing false means that a later read of isShowHowToUse with
                                    // a default of true will skip this screen; apply saves in the
                                    // background without blocking.
                                    sharedPref.edit().putBoolean("isShowHowToUse", false).apply()
                                    // The toolbar becomes the action bar first, so the
                                    // supportActionBar read below is not null and can show the up
                                    // arrow.
                                    setSupportActionBar(binding.c as MaterialToolbar)

                                    (binding.c as MaterialToolbar).setNavigationOnClickListener(
                                        com.google.android.material.datepicker.t_2(this, 8)
                                    )
                                    val actionBar = supportActionBar
                                    actionBar?.setDisplayHomeAsUpEnabled(true)

                                    // Only the exact value "thread" gets the black toolbar; every
                                    // other value, including facebook and instagram, gets the pink
                                    // status bar and the drawable background.
                                    if (AppUtils.getDownloadFor().equals("thread")) {
                                        val appColor = getColor(R.color.black)
                                        window.statusBarColor = getColor(R.color.black)
                                        (binding.c as MaterialToolbar).setBackgroundColor(appColor)
                                    } else {
                                        window.statusBarColor = getColor(R.color.pink_Color)
                                        (binding.c as MaterialToolbar).setBackgroundResource(R.drawable.progressbar_color)
                                    }

                                    val downloadFor = AppUtils.getDownloadFor()

                                    // Values other than "facebook" and "instagram" fall to the
                                    // last branch, so a null or unknown target shows the same
                                    // section as the default.
                                    when (downloadFor) {
                                        "facebook" -> {
                                            (binding.e as LinearLayout).visibility = View.GONE
                                            (binding.d as LinearLayout).visibility = View.VISIBLE
                                        }
                                        "instagram" -> {
                                            // Only the instagram branch makes the app bar wrap its
                                            // content, which happens as the tabs and pager become
                                            // visible.
                                            val layoutParams = (binding.b as AppBarLayout).layoutParams
                                            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                                            (binding.b as AppBarLayout).layoutParams = layoutParams
                                            (binding.d as LinearLayout).visibility = View.GONE
                                            (binding.g as ViewPager).visibility = View.VISIBLE
                                            (binding.f as TabLayout).visibility = View.VISIBLE
                                            // Fragments and titles are added in pairs, so each
                                            // tab's title sits at the same index as its page and
                                            // the order below is the tab order.
                                            val adapter = TabPagerAdapter(supportFragmentManager)

                                            adapter.fragments.add(InstructionsFragment()); adapter.titles.add(getString(R.string.instructions))
                                            adapter.fragments.add(PlaceholderFragment()); adapter.titles.add(getString(R.string.share_for_play_music))

                                            (binding.g as ViewPager).adapter = adapter
                                            (binding.f as TabLayout).setupWithViewPager(binding.g as ViewPager)
                                        }
                                        else -> {
                                            (binding.d as LinearLayout).visibility = View.GONE
                                            (binding.e as LinearLayout).visibility = View.VISIBLE
                                        }
                                    }

                                    // Reached only when every view was found, and the return skips
                                    // the missing-view error below.
                                    AppUtils.requestNotificationPermission(this, binding.a as LinearLayout, launcher)
                                    return
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if the tab layout is absent, missingId is R.id.tabLayout, and the exception
        // names that resource.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    companion object {
        const val defaultCode = 0
    }
}
