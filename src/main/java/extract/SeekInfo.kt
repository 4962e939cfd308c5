package extract

/** What a loaded stream tells about seeking: its duration (or the unset sentinel) and whether it can seek. */
interface SeekInfo {
    fun durationUs(): Long
    fun isSeekable(): Boolean
}

/** A stream that cannot seek. */
class UnseekableInfo(private val durationUs: Long) : SeekInfo {
    override fun durationUs(): Long = durationUs
    override fun isSeekable(): Boolean = false
}
