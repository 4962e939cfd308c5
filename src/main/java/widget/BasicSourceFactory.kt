package widget

import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import upstream.SourceFactory

/** The plain HTTP source that the crop screen's default source wraps. */
class BasicSourceFactory(@JvmField val kind: Int) : SourceFactory {
    override fun createSource(): DataSource = DefaultHttpDataSource.Factory().createDataSource()
}
