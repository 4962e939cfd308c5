package androidx.core.widget

/** The app's NestedScrollView scroll listener (R8 name): [d] gets the view and the new scrollY. */
fun interface f_2 : NestedScrollView.OnScrollChangeListener {
    fun d(v: NestedScrollView, scrollY: Int)

    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) = d(v, scrollY)
}
