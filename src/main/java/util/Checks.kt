/*
 * Argument checks and trace sections. Most of them forward to ExoPlayer's Assertions and
 * TraceUtil.
 */
package util

object Checks {
    /** Throws IllegalArgumentException when [condition] is false. */
    @JvmStatic
    fun require(condition: Boolean) {
        // The exception carries no message.
        if (!condition) throw IllegalArgumentException()
    }

    @JvmStatic
    fun checkArgument(condition: Boolean) = com.google.android.exoplayer2.util.Assertions.checkArgument(condition)

    /**
     * Pair each call with endSection on the same thread.
     */
    @JvmStatic
    fun beginSection(sectionName: String) = com.google.android.exoplayer2.util.TraceUtil.beginSection(sectionName)

    @JvmStatic
    fun endSection() = com.google.android.exoplayer2.util.TraceUtil.endSection()
}
