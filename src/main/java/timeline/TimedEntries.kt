package timeline

/** Entries that start at sorted times: lookup by time and by index. */
interface TimedEntries {
    fun findPositionForTime(durationUs: Long): Int
    fun getItemIdAt(index: Int): Long
    fun size2(): Int
    fun entriesAt(timeUs: Long): List<Any?>
}
