package androidx.fragment.app

/** The app's FragmentPagerAdapter base: c = getCount, i = getItem, d = getPageTitle. */
@Suppress("DEPRECATION")
abstract class p0_2(fm: FragmentManager) : FragmentPagerAdapter(fm) {
    abstract fun c(): Int

    abstract fun i(position: Int): Fragment

    open fun d(position: Int): CharSequence? = null

    final override fun getCount(): Int = c()

    final override fun getItem(position: Int): Fragment = i(position)

    final override fun getPageTitle(position: Int): CharSequence? = d(position)
}
