package startup

/** Library set-up run once at start; the libraries used here need none beyond what MyApplication does. */
object LibraryInitializer {
    @JvmStatic
    fun initialize() {
    }
}
