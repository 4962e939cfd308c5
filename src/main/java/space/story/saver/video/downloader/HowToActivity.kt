/*
 * Shows the how-to pages in a view pager with a dots indicator, a page-change listener and a next
 * button. It then asks for notification permission through the launcher registered with the
 * activity.
 */
package space.story.saver.video.downloader

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.ActivityCmResultBinding

class HowToActivity : AppCompatActivity() {
    lateinit var binding: ActivityCmResultBinding

    /**
     * Registered as a field initializer, which keeps registration before the activity starts, as
     * the result API requires.
     */
    @JvmField
    val launcher = registerForActivityResult(
        androidx.fragment.app.g0_2(3),
        org.apache.commons.lang3.function.P_2(15)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCmResultBinding.inflate(layoutInflater, R.layout.a_how_to)
        setContentView(binding.root)
        window.statusBarColor = getColor(R.color.pagerTab)
        binding.viewPager.adapter = HowToPagerAdapter(this)
        // The indicator is attached after the adapter is set, so it is bound to a pager that
        // already has its pages.
        binding.dotsIndicator.setViewPager(binding.viewPager)
        binding.viewPager.addOnPageChangeListener(com.tbuonomo.viewpagerdotsindicator.attacher.c_2(this, 1))
        binding.textNext.setOnClickListener(
            com.google.android.material.datepicker.t_2(this, 7)
        )
        AppUtils.requestNotificationPermission(this, binding.root, launcher)
    }

    companion object {
        const val defaultCode = 0
    }
}
