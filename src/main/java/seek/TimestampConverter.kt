package seek

/** ExoPlayer's seek timestamp converter (FLAC): [adjustSeekPosition] maps a time in µs to a sample. */
interface TimestampConverter {
    fun adjustSeekPosition(seekPos: Long): Long
}
