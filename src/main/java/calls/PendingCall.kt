package calls

/** A call (a retrofit2.k_2) whose result is about to be delivered. */
class PendingCall(@JvmField val call: Any)
