/*
 * Keeps tab fragments and their titles in two parallel lists filled by addFragment and serves them
 * by position. c() reports the count, i() returns the fragment, and d() returns a title whose
 * first character is drawn as one of three fixed icons.
 */
package space.story.saver.video.downloader

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.p0_2

class MorePagerAdapter(
    activity: MoreActivity,
    fm: FragmentManager
) : p0_2(fm) {
    private val activity: MoreActivity
    private val fragments = ArrayList<Fragment>()
    private val titles = ArrayList<String>()
    /**
     * Icons are matched to tabs by position, so d() works for at most three tabs and throws for a
     * fourth.
     */
    private val icons = intArrayOf(R.drawable.home_lock, R.drawable.home_liked, R.drawable.home_favorite)

    override fun c(): Int {
        return fragments.size
    }

    override fun d(position: Int): CharSequence {
        val image = icons[position]
        val imageDrawable = activity.getDrawable(image)
        // The drawable needs bounds before the ImageSpan can size it; the intrinsic size draws it
        // unscaled.
        imageDrawable!!.setBounds(0, 0, imageDrawable.intrinsicWidth, imageDrawable.intrinsicHeight)
        val sb = SpannableString("" + titles[position])
        val imageSpan = ImageSpan(imageDrawable, ImageSpan.ALIGN_BOTTOM)
        // The span covers only the first character and replaces it with the icon, so every title
        // needs at least one character or setSpan throws.
        sb.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return sb
    }

    override fun i(position: Int): Fragment {
        return fragments[position]
    }

    fun addFragment(fragment: Fragment, title: String) {
        fragments.add(fragment)
        titles.add(title)
    }

    init {
        this.activity = activity
    }
}
