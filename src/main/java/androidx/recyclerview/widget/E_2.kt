package androidx.recyclerview.widget

/**
 * Span-size lookups, picked by kind. 1: the History page's grid, where every saved item takes one
 * column.
 */
class E_2(@JvmField val kind: Int) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int = 1
}
