package w7

/** Kotlin's string helpers as R8 left them in package w7: D = endsWith. */
object h {
    @JvmStatic
    fun D(text: String, suffix: String, ignoreCase: Boolean): Boolean = text.endsWith(suffix, ignoreCase)
}
