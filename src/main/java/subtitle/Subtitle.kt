package subtitle

import com.google.android.exoplayer2.text.Cue

/** Cues at event times: the count of times, the time at an index, the index of the first time at or after a position, the cues shown at a position. */
interface Subtitle {
    fun getLength(): Int

    fun getValueAt(position: Int): Long

    fun findIndex(positionInfo: Long): Int

    fun singletonFor(position: Long): List<Cue>
}
