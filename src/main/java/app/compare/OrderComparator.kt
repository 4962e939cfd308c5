/*
 * Sorts comparable values in ascending order when order is 0 and in descending order for any other
 * value, with one shared instance for each direction.
 */
package app.compare

import java.util.Comparator

class OrderComparator(val order: Int) : Comparator<Comparable<Any>> {

    override fun compare(o1: Comparable<Any>, o2: Comparable<Any>): Int {
        return when (order) {
            0 -> o1.compareTo(o2)
            else -> o2.compareTo(o1)
        }
    }

    /**
     * Returns the shared instance for the opposite direction rather than wrapping this comparator.
     */
    override fun reversed(): Comparator<Comparable<Any>> {
        return when (order) {
            0 -> DESCENDING
            else -> ASCENDING
        }
    }
    companion object {
        val ASCENDING = OrderComparator(0)
        val DESCENDING = OrderComparator(1)
    }
}
