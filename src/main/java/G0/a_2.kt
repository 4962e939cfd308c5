/*
 * Forwards each of ViewPager's four adapter calls to an abstract short-named method. The framework
 * overrides are final, so a subclass fills in the page count, page creation, view matching and
 * page removal only through c, e, f and a.
 */
package G0

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

/** PagerAdapter as R8 left it: c = getCount, e = instantiateItem, f = isViewFromObject, a = destroyItem. */
abstract class a_2 : PagerAdapter() {
    abstract fun c(): Int

    abstract fun e(container: ViewPager, position: Int): Any

    abstract fun f(view: View, obj: Any): Boolean

    abstract fun a(container: ViewPager, obj: Any)

    final override fun getCount(): Int = c()

    /**
     * The container is cast to ViewPager, so using this adapter in any other ViewGroup throws
     * ClassCastException.
     */
    final override fun instantiateItem(container: ViewGroup, position: Int): Any = e(container as ViewPager, position)

    final override fun isViewFromObject(view: View, obj: Any): Boolean = f(view, obj)

    final override fun destroyItem(container: ViewGroup, position: Int, obj: Any) = a(container as ViewPager, obj)
}
