/*
 * Draws kotlin.random values from a subclass's java.util.Random.
 */
package randomcore

import java.util.Random

/** kotlin.random's platform random (R8-renamed): a kotlin.random.Random drawing from [impl]. */
abstract class RandomBase : kotlin.random.Random() {
    abstract val impl: Random

    open fun nextIntRange(from: Int, until: Int): Int = from + impl.nextInt(until - from)

    /**
     * Keeps the top bitCount bits; for 0 the shift wraps to a shift of 0 bits, so the zero mask
     * makes the result 0.
     */
    override fun nextBits(bitCount: Int): Int = impl.nextInt().ushr(32 - bitCount) and (-bitCount shr 31)

    override fun nextInt(from: Int, until: Int): Int = nextIntRange(from, until)
}
