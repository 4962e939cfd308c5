package upstream

/** Makes a new data source on each call. */
interface SourceFactory {
    fun createSource(): Source
}
