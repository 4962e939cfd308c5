package supply

/** Supplies a value. */
interface ValueSupplier {
    fun value(): Any?
}
