package callbacks

/** Receives the media entries (DownloadedData) fetched for a post; an empty list means none. */
fun interface MediaListCallback {
    fun onResult(list: List<*>)
}
