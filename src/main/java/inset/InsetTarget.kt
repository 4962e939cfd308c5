package inset

/** Receives three window insets and applies them. */
interface InsetTarget {
    var firstInset: Int
    var secondInset: Int
    var thirdInset: Int
    fun applyInsets()
}
