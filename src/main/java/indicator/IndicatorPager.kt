/*
 * Lets a dots indicator read the pager's page count and position, jump to a page, and follow its
 * scrolling through a listener.
 */
package indicator

/** The pager a dots indicator follows. */
interface IndicatorPager {
    fun getCount(): Int

    fun hasItems(): Boolean

    fun currentPosition(): Int

    fun selectPage(index: Int)

    fun addOnPageChangeListener(onPageChangeListenerHelper: OnPageChangeListenerHelper)

    fun removeOnPageChangeListener()

    fun isEmpty(): Boolean
}
