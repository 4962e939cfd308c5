package source

import extract.SeekInfo

/** A progressive media period's state as its seek info arrives. */
abstract class ProgressiveLoader(@JvmField val listener: Listener) {
    fun interface Listener {
        fun onInfoRefreshed(durationUs: Long, isSeekable: Boolean, isLive: Boolean)
    }

    @JvmField var metadata: Any? = null
    @JvmField var seekInfo: SeekInfo? = null
    @JvmField var durationUs = -9223372036854775807L
    @JvmField var lengthKnown = false
    @JvmField var lengthUnknown = false
    @JvmField var mode = 1
    @JvmField var prepared = false

    /** Called once, when the first seek info has arrived. */
    abstract fun finishPrepare()
}
