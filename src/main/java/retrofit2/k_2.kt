package retrofit2

/** A call handed to its callback; [b] tells whether it was cancelled. */
abstract class k_2(@JvmField val b: State) : w_2 {
    class State {
        @Volatile @JvmField var canceled = false
        fun f(): Boolean = canceled
    }
}

/** A call's response. */
class Q_2(@JvmField val body: Any?)
