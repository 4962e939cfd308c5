package callbacks

/** Holds a listener (a com.google.android.exoplayer2.D_2). */
class ListenerHolder(@JvmField val listener: Any)
