package indicator

/** Told how far the pager has scrolled, to move the indicator's dots. */
interface OnPageChangeListenerHelper {
    fun onPageScrolled(position: Int, positionOffset: Float)
}
