/*
 * Builds a three-tab screen of posts, stories and reels on a ViewPager tied to a TabLayout, under
 * a toolbar whose arrow uses the same back handling as the device key. The required views are
 * looked up one at a time. The first missing view stops the binding, and its id goes into the
 * exception message. Each fragment is created with its tab title as a "title" argument and is
 * added to MorePagerAdapter in tab order. That order is what onBackPressed relies on when it maps
 * page indexes to tabs.
 */
package space.story.saver.video.downloader

import android.os.Bundle
import android.support.v4.media.session.b_2
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import viewbinding.MoreBinding
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.tabs.TabLayout
import space.story.saver.video.downloader.fragment.ProfilePostsFragment
import space.story.saver.video.downloader.fragment.ReelsFragment
import space.story.saver.video.downloader.fragment.StoriesFragment
import utils.handleBack

class MoreActivity : AppCompatActivity() {
    lateinit var binding: MoreBinding

    /**
     * These three fields are assigned only in onCreate, so reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var postsFragment: ProfilePostsFragment
    lateinit var storyFragment: StoriesFragment
    lateinit var reelsFragment: ReelsFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_more, null, false)
        // Id of the view that is reported when it is missing from the layout
        var missingId = R.id.appBarLayout
        // The block returns null at the first missing view, and missingId still holds that view's
        // id. For example, if the toolbar is absent, missingId is R.id.toolbar and the message
        // names it. appBarLayout is only checked for presence and isn't passed to the binding.
        binding = run {
            b_2.j(view, missingId) as AppBarLayout? ?: return@run null
            missingId = R.id.toolbar
            val toolbar = b_2.j(view, missingId) as MaterialToolbar? ?: return@run null
            missingId = R.id.tabLayout
            val tabLayout = b_2.j(view, missingId) as TabLayout? ?: return@run null
            missingId = R.id.viewPager
            val viewPager = b_2.j(view, missingId) as ViewPager? ?: return@run null
            MoreBinding(view as LinearLayout, toolbar, tabLayout, viewPager, 13)
        } ?: throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
        setContentView(binding.root as LinearLayout)
        setSupportActionBar(binding.toolbar as MaterialToolbar)
        (binding.toolbar as MaterialToolbar).setNavigationOnClickListener { onBackPressed() }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Each title gets four leading spaces, and the same padded string serves as both the tab
        // label and the fragment's "title" argument.
        var tabName = ArrayList<String>()
        tabName.add("    " + getString(R.string.posts))
        tabName.add("    " + getString(R.string.stories))
        tabName.add("    " + getString(R.string.reels))

        (binding.tabLayout as TabLayout).setupWithViewPager(binding.viewPager as ViewPager)
        val adapter = MorePagerAdapter(this, supportFragmentManager)
        // The loop index fixes page order: 0 is posts, 1 is stories, 2 is reels. Adding a title
        // without a matching when branch would add no page.
        for (i in tabName.indices) {
            when (i) {
                0 -> {
                    postsFragment = ProfilePostsFragment() // Create an instance
                    val args = Bundle()
                    args.putString("title", tabName[i])
                    postsFragment.arguments = args // Pass arguments
                    adapter.addFragment(postsFragment, tabName[i])
                }


                1 -> {
                    storyFragment = StoriesFragment() // Create an instance
                    val args = Bundle()
                    args.putString("title", tabName[i])
                    storyFragment.setArguments(args) // Pass arguments
                    adapter.addFragment(storyFragment, tabName[i])
                }

                2 -> {
                    reelsFragment = ReelsFragment() // Create an instance
                    val args = Bundle()
                    args.putString("title", tabName[i])
                    reelsFragment.setArguments(args) // Pass arguments
                    adapter.addFragment(reelsFragment, tabName[i])
                }
            }
        }
        (binding.viewPager as ViewPager).setAdapter(adapter)

        (binding.viewPager as ViewPager).addOnPageChangeListener(
            TabLayout.TabLayoutOnPageChangeListener(binding.tabLayout as TabLayout)
        )
        (binding.viewPager as ViewPager).setOffscreenPageLimit(2)

        (binding.tabLayout as TabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
    }


    /**
     * The toolbar arrow also calls this method. On page 0, back runs the default handling and then
     * handleBack. On page 1 or 2, it only returns to page 0, so going back from any later tab
     * takes two presses to leave the screen.
     */
    override fun onBackPressed() {
        if ((binding.viewPager as ViewPager).getCurrentItem() == 0) {
            super.onBackPressed()
            handleBack(this)
        } else if ((binding.viewPager as ViewPager).getCurrentItem() == 1) {
            (binding.viewPager as ViewPager).setCurrentItem(0)
        } else if ((binding.viewPager as ViewPager).getCurrentItem() == 2) {
            (binding.viewPager as ViewPager).setCurrentItem(0)
        }
    }

    companion object {
        const val FIRST_PAGE: Int = 0
    }
}
