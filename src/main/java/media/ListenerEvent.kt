package media

import com.google.android.exoplayer2.util.ListenerSet

/** ExoPlayer's ListenerSet.Event: [onEvent] runs for each listener the set holds. */
interface ListenerEvent<T> : ListenerSet.Event<T> {
    fun onEvent(listener: T)

    override fun invoke(listener: T & Any) = onEvent(listener)
}
