package dots

/** The pager (or recycler) a dots indicator follows: how many pages, and which one is shown. */
interface Pager {
    val count: Int
    val currentItem: Int
}
