package loading

/** Gets the albums once they are loaded. */
fun interface AlbumLoadCallback {
    fun onAlbumsLoaded(albums: List<Any?>)
}
