package upstream

/** ExoPlayer's DataSource under the name the merged classes use. */
typealias Source = com.google.android.exoplayer2.upstream.DataSource
