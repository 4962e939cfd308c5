package upstream

/** ExoPlayer's DefaultDataSource (local, asset, content and the given network source). */
typealias DefaultSource = com.google.android.exoplayer2.upstream.DefaultDataSource
