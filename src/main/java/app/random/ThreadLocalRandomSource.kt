/*
 * Supplies random numbers from the calling thread's ThreadLocalRandom, both for bounded integer
 * ranges and as its Random.
 */
package app.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import randomcore.RandomBase

class ThreadLocalRandomSource : RandomBase() {
    override fun nextIntRange(from: Int, until: Int): Int =
        ThreadLocalRandom.current().nextInt(from, until)

    override val impl: Random get() = ThreadLocalRandom.current()
}
