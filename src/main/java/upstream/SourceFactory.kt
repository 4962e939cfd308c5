package upstream

import com.google.android.exoplayer2.upstream.DataSource

/** Makes a new data source on each call. */
interface SourceFactory {
    fun createSource(): DataSource
}
