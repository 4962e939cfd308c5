package w7

object h {
    // Kotlin's CharSequence.contains(other, ignoreCase) under its shrunk name.
    @JvmStatic
    fun D(text: CharSequence, other: CharSequence, ignoreCase: Boolean): Boolean = text.contains(other, ignoreCase)
}
