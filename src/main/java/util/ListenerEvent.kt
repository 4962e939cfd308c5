package util

// ExoPlayer's listener-set event (invoke(listener)).
typealias ListenerEvent = com.google.android.exoplayer2.util.ListenerSet.Event<Any?>
