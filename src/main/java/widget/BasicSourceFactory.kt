package widget

import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import upstream.Source
import upstream.SourceFactory

/** The plain HTTP source that the crop screen's default source wraps. */
class BasicSourceFactory(@JvmField val kind: Int) : SourceFactory {
    override fun createSource(): Source = DefaultHttpDataSource.Factory().createDataSource()
}
