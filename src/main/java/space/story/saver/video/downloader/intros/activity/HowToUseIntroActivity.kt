/*
 * Builds the how-to-use intro and first checks that each required view exists. It then fills
 * EditHashtagBinding, shows three intro slide fragments in a ViewPager2 with a dots indicator and
 * loads a medium native ad. It also hooks up the next button, a page change callback and a
 * slide-complete listener. As in the other intro screens, missingId tracks the lookup in progress,
 * so one exception at the end names whichever view was absent. The pager must have its adapter
 * before the indicator is attached, so the order of those calls matters.
 */
package space.story.saver.video.downloader.intros.activity

import ads.IntroPagerAdapter
import app.ads.StoryApp
import android.os.Bundle
import android.support.v4.media.session.b_2
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import base.BaseActivity
import app.dispatch.tasks.EditHashtagBinding
import com.google.android.material.textview.MaterialTextView
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import app.data.insert.TypedHolder
import listeners.SlideCompleteListener
import pagers.PageChangeCallback
import slides.IntroSlide1
import slides.IntroSlide2
import slides.IntroSlide3
import space.story.saver.video.downloader.intros.view.SlideView
import space.story.saver.video.downloader.R

class HowToUseIntroActivity : BaseActivity(1) {
    lateinit var binding: EditHashtagBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflatedView: View = layoutInflater.inflate(R.layout.activity_how_to_use_intro, null as ViewGroup?, false)
        // id of the view checked last, reported when it is missing
        var missingId = R.id.dots_indicator
        val indicator = b_2.j(inflatedView, R.id.dots_indicator) as DotsIndicator?
        if (indicator != null) {
            missingId = R.id.native_ad_layout
            val slideContainer = b_2.j(inflatedView, R.id.native_ad_layout)
            if (slideContainer != null) {
                val itemBinding: TypedHolder = TypedHolder.bind(slideContainer)
                missingId = R.id.slide_view
                val slide = b_2.j(inflatedView, R.id.slide_view) as SlideView?
                if (slide != null) {
                    missingId = R.id.tv_next
                    val actionButton = b_2.j(inflatedView, R.id.tv_next) as MaterialTextView?
                    if (actionButton != null) {
                        missingId = R.id.viewPager
                        val pager = b_2.j(inflatedView, R.id.viewPager) as ViewPager2?
                        if (pager != null) {
                            val root = inflatedView as ConstraintLayout
                            binding = EditHashtagBinding(
                                root,
                                indicator,
                                itemBinding,
                                slide,
                                actionButton,
                                pager,
                                14
                            )
                            setContentView(root)

                            var fragmentList = listOf<Fragment>(
                                IntroSlide1(),
                                IntroSlide2(),
                                IntroSlide3()
                            )

                            val pagerAdapter = IntroPagerAdapter(
                                this@HowToUseIntroActivity,
                                fragmentList as MutableList<Fragment?>
                            )
                            (binding.pager as ViewPager2).adapter = pagerAdapter
                            (binding.pager as ViewPager2).offscreenPageLimit = ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT
                            (binding.indicator as DotsIndicator).setViewPager2(binding.pager as ViewPager2)

                            StoryApp.inflateAd((binding.itemBinding as TypedHolder).second as FrameLayout?, "Native_Medium")

                            (binding.actionButton as MaterialTextView).setOnClickListener(IntroNavClickListener(this, 0))

                            val pageChangeCallback = PageChangeCallback(this, 3)
                            (binding.pager as ViewPager2).registerOnPageChangeCallback(pageChangeCallback)

                            (binding.actionButton as MaterialTextView).setOnClickListener(IntroNavClickListener(this, 1))

                            (binding.slide as SlideView).setOnSlideCompleteListener(SlideCompleteListener(this, 18))
                            return
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the message gives the resource name of
        // missingId.
        throw NullPointerException(
            "Missing required view with ID: " +
                inflatedView.getResources().getResourceName(missingId)
        )
    }

    companion object {
        const val defaultCode: Int = 0
    }
}
