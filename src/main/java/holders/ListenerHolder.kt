package holders

/** A listener registration: the object (a com.google.android.exoplayer2.s0_2) that owns the listeners. */
class ListenerHolder(@JvmField val owner: Any)
