package util

object Checks {
    /** Throws IllegalArgumentException when [condition] is false. */
    @JvmStatic
    fun require(condition: Boolean) {
        if (!condition) throw IllegalArgumentException()
    }
}
