/*
 * Hands clamping and binary searches to ExoPlayer's Util, always with stayInBounds false, so a
 * search may return an index outside the array.
 */
package media

import com.google.android.exoplayer2.util.Util

/** ExoPlayer's Util helpers under the app's name. */
object MediaUtil {
    @JvmStatic
    fun constrainValue(value: Long, min: Long, max: Long): Long = Util.constrainValue(value, min, max)

    @JvmStatic
    fun binarySearchCeil(array: LongArray, value: Long, inclusive: Boolean): Int =
        Util.binarySearchCeil(array, value, inclusive, false)

    /**
     * In [10, 20, 30], 25 gives 1 and 5 gives -1; inclusive lets an element equal to value match.
     */
    @JvmStatic
    fun binarySearchFloor(array: LongArray, value: Long, inclusive: Boolean): Int =
        Util.binarySearchFloor(array, value, inclusive, false)

    @JvmStatic
    fun binarySearchFloor(list: List<Long>, value: Long, inclusive: Boolean): Int =
        Util.binarySearchFloor(list, value, inclusive, false)
}
